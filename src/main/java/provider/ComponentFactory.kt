package provider

import app.di.graph.DiContextNodeList
import dicomponent.DiComponent

/**
 * Builds a component when the graph first needs it; the list holds the contexts it is built in.
 */
fun interface ComponentFactory<C : DiComponent> {
    fun create(contextList: DiContextNodeList): C
}
