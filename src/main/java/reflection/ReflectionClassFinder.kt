/*
 * Lets Kotlin reflection internals find Java classes through one ClassLoader: a ClassId becomes a
 * binary name, is loaded and wrapped as ReflectJavaClass, or yields null. Packages are wrapped as
 * given, and class names per package are reported as unknown.
 */
package reflection

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaPackage
import kotlin.reflect.jvm.internal.impl.load.java.JavaClassFinder
import kotlin.reflect.jvm.internal.impl.name.FqName

class ReflectionClassFinder(val classLoader: ClassLoader) : JavaClassFinder {
    override fun findClass(request: JavaClassFinder.Request): ReflectJavaClass? {
        val classId = request.classId
        val fqName = classId.packageFqName
        // Nested classes are loaded by their binary name, which separates them with '$'.
        val relativeName = classId.relativeClassName.asString().replace('.', '$')
        // For package a.b and relative name Outer.Inner this gives a.b.Outer$Inner; in the root
        // package the prefix is dropped.
        val fullName = (if (fqName.isRoot()) relativeName else fqName.asString() + "." + relativeName)

        // Passing false skips static initialization; only ClassNotFoundException becomes null,
        // other load errors propagate.
        val klass = try { Class.forName(fullName, false, classLoader) } catch (e: ClassNotFoundException) { null } ?: return null
        return ReflectJavaClass(klass)
    }

    override fun findPackage(fqName: FqName, mayHaveAnnotations: Boolean): ReflectJavaPackage {
        return ReflectJavaPackage(fqName)
    }

    override fun knownClassNamesInPackage(packageFqName: FqName): Set<String>? = null
}
