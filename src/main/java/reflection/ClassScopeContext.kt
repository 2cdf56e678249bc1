/*
 * Groups a descriptor resolver and a class finder with a thread-safe cache of member scopes keyed
 * by ClassId.
 */
package reflection

import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.components.ReflectKotlinClassFinder
import kotlin.reflect.jvm.internal.impl.load.kotlin.DeserializedDescriptorResolver
import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.name.ClassId

class ClassScopeContext(
    val loader: DeserializedDescriptorResolver,
    val resolver: ReflectKotlinClassFinder
) {
    /**
     * Nothing here fills or evicts entries; they last as long as this context.
     */
    val scopeCache = ConcurrentHashMap<ClassId, MemberScope>()
}
