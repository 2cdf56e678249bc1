package reflection

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass as i_2
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaPackage as s_2
import kotlin.reflect.jvm.internal.impl.load.java.JavaClassFinder as k_2
import kotlin.reflect.jvm.internal.impl.name.FqName as QualifiedName

class ReflectionClassFinder(val classLoader: ClassLoader) : k_2 {
    override fun findClass(request: k_2.Request): i_2? {
        val classId = request.classId
        val fqName = classId.packageFqName
        // Nested classes are loaded by their binary name, which separates them with '$'.
        val relativeName = classId.relativeClassName.asString().replace('.', '$')
        // The root package gets no prefix. Example: package a.b with relative name Outer.Inner
        // gives a.b.Outer$Inner.
        val fullName = (if (fqName.isRoot()) relativeName else fqName.asString() + "." + relativeName)

        // A null lookup result means no such class, and null is returned.
        val klass = try { Class.forName(fullName, false, classLoader) } catch (e: ClassNotFoundException) { null } ?: return null
        return i_2(klass)
    }

    override fun findPackage(fqName: QualifiedName, mayHaveAnnotations: Boolean): s_2 {
        return s_2(fqName)
    }

    override fun knownClassNamesInPackage(packageFqName: QualifiedName): Set<String>? = null
}
