/*
 * Adapts a ContextProvider to AuthProvider by passing the context list to its create method.
 */
package app.auth.provider

import app.di.graph.DiContextNodeList
import app.di.node.DiNode
import com.vk.di.DiScope

class DelegatingProvider<C1 : DiNode, C2, K : DiScope<C2>>(
    private val provider: ContextProvider<C1>?,
) : AuthProvider {
    override fun provide(context: DiContextNodeList): DiNode {
        // The provider must be non-null here, or this throws NullPointerException.
        return provider!!.create(context)
    }
}
