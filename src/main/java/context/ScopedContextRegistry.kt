package context

import com.vk.di.LibraryUpdateScreenEvent
import dicontext.DiContextImpl
import scope.ScopeOwner
import java.util.WeakHashMap

/**
 * One context per scope owner, all under the root; an owner that is gone lets its context go.
 */
class ScopedContextRegistry(
    private val root: RootDiContext,
    private val lookup: LibraryUpdateScreenEvent,
) {
    private val contexts = WeakHashMap<ScopeOwner, DiContextImpl>()

    @Synchronized
    fun get(owner: ScopeOwner): dicontext.DiContext =
        contexts.getOrPut(owner) { DiContextImpl(lookup, root) }
}
