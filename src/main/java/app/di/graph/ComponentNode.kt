/*
 * Graph node pairing a DI component and optional key with insertion-ordered children.
 */
package app.di.graph

import dicomponent.DiComponent

class ComponentNode(
    val key: ComponentNodeKey<*>?,
    val component: DiComponent
) : ComponentGraphNode() {
    val children = LinkedHashSet<ComponentGraphNode>()
}
