package reflection

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.i_2
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.s_2
import kotlin.reflect.jvm.internal.impl.load.java.k_2
import kotlinx.coroutines.b0_2
import names.QualifiedName

class ReflectionClassFinder(val classLoader: ClassLoader) : k_2 {
    override fun a(request: k_2.a_2): i_2? {
        val classId = request.a
        val fqName = classId.packageFqName
        // Nested classes are loaded by their binary name, which separates them with '$'.
        val relativeName = classId.relativeClassName.asString().replace('.', '$')
        // The root package gets no prefix. Example: package a.b with relative name Outer.Inner
        // gives a.b.Outer$Inner.
        val fullName = (if (fqName.isRoot()) relativeName else fqName.asString() + "." + relativeName)

        // A null lookup result means no such class, and null is returned.
        val klass = b0_2.m(classLoader, fullName)?: return null
        return i_2(klass)
    }

    override fun c(fqName: QualifiedName): s_2 {
        return s_2(fqName)
    }

    override fun b(packageFqName: QualifiedName) {}
}
