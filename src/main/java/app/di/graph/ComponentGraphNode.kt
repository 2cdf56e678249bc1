package app.di.graph

/**
 * A node of the dependency graph. nodes holds the component nodes made while this node was
 * current.
 */
abstract class ComponentGraphNode {
    val nodes = ArrayList<ComponentGraphNode>()
}
