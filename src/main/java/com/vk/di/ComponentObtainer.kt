/*
 * Resolves a DI component for a context by asking the context's lookup first. Only on a miss does
 * it take a graph node from the parent under a lock, link that node with the current graph node
 * and return the node's component.
 */
package com.vk.di

import component.DiComponent
import context.DiContext
import context.DiContextImpl
import app.di.graph.ComponentNodeKey
import kotlin.reflect.KClass

internal val ComponentObtainer = { diContext: DiContext, kClass: KClass<out DiComponent>, argument: AndroidLogger<*>? ->
    val key = ComponentNodeKey(
        kClass = kClass,
        componentKey = argument,
    )
    val impl = diContext as DiContextImpl
    val component = impl.lookup.findComponent(
        componentKey = key.componentKey,
        kClass = key.kClass,
    )
    component ?: synchronized(impl.parent) {
        // Locking on impl.parent makes node linking one thread at a time. The current graph node
        // is added to node.children, and the node is added to the current node's nodes list.
        impl.parent
            .nodeFor(key)
            .also { node ->
                impl.currentGraphNode()
                    .also(node.children::add)
                    .nodes
                    .add(node)
            }
    }.component
}
