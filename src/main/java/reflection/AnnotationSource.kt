package reflection

import kotlin.reflect.jvm.internal.impl.descriptors.l0_2

/**
 * Holds one annotation; the required override has an empty body.
 */
class AnnotationSource(val annotation: Annotation) : l0_2 {
    override fun b() {}
}
