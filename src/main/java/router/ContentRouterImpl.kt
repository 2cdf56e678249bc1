package router

import content.route.ContentRouter
import dicomponent.DiComponent
import dicontext.DiContext
import dicontext.DiContextImpl
import provider.ComponentFactory
import kotlin.reflect.KClass

/**
 * Registers component factories in the root of the context it was made for.
 */
class ContentRouterImpl(private val diContext: DiContext) : ContentRouter() {
    override fun <C : DiComponent> load(target: KClass<C>, authProvider: ComponentFactory<C>) {
        (diContext as DiContextImpl).parent.register(target, authProvider)
    }
}
