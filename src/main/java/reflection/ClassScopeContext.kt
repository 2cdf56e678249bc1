package reflection

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClassFinder as ClassFileFinder
import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.name.ClassId as ClassIdentifier

class ClassScopeContext(
    val loader: DeserializedDescriptorResolver,
    val resolver: ClassFileFinder
) {
    /**
     * Concurrent map, so scopes can be cached and read across threads.
     */
    val scopeCache = ConcurrentHashMap<ClassIdentifier, MemberScope>()
}
