/*
 * Installed as dependencyLazyFactory; it wraps each initializer in a new DependencyLazy.
 */
package com.vk.di

import app.di.graph.DependencyLazy

internal object SynchronizedLazyFactory : (() -> Any?) -> DependencyLazy<Any?> {
    override fun invoke(initializer: () -> Any?) = DependencyLazy<Any?>(initializer)
}
