package reflection

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement as l0_2
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile

/**
 * Holds one annotation; it comes from no source file.
 */
class AnnotationSource(val annotation: Annotation) : l0_2 {
    override fun getContainingFile(): SourceFile = SourceFile.NO_SOURCE_FILE
}
