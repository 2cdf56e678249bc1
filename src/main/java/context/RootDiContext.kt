package context

import app.di.graph.ComponentNode
import app.di.graph.ComponentNodeKey
import app.di.graph.DiContextNodeList
import com.vk.di.LibraryUpdateScreenEvent
import dicomponent.DiComponent
import dicontext.DiContextImpl
import provider.ComponentFactory
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass

/**
 * The root context: it keeps the factory registered for each component class, and the node of
 * each component built, so a component is built once per key.
 */
class RootDiContext(lookup: LibraryUpdateScreenEvent) : DiContextImpl(lookup, null) {

    private val factories = ConcurrentHashMap<KClass<*>, ComponentFactory<*>>()

    private val nodes = HashMap<ComponentNodeKey<*>, ComponentNode>()

    fun <C : DiComponent> register(kClass: KClass<C>, factory: ComponentFactory<out C>) {
        factories[kClass] = factory
    }

    /**
     * The node of the key's component, built from the registered factory on first use. Callers
     * hold this context's lock.
     */
    fun nodeFor(key: ComponentNodeKey<*>): ComponentNode =
        nodes.getOrPut(key) {
            val factory = factories[key.kClass]
                ?: throw IllegalStateException("No factory registered for ${key.kClass}")
            ComponentNode(key, factory.create(DiContextNodeList(this)))
        }
}
