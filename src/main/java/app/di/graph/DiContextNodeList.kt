/*
 * Holds a mutable, ordered list of graph nodes, starting out empty.
 */
package app.di.graph

import dicontext.DiContextImpl

class DiContextNodeList(diContextImpl: DiContextImpl) {
    val nodes = ArrayList<ComponentGraphNode>()
}
