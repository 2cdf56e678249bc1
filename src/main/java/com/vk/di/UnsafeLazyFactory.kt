/*
 * Installed as dependencyProviderFactory; it wraps each initializer in a new DependencyProvider.
 */
package com.vk.di

import app.di.graph.DependencyProvider

internal object UnsafeLazyFactory : (() -> Any?) -> DependencyProvider<Any?> {
    override fun invoke(initializer: () -> Any?) = DependencyProvider<Any?>(initializer)
}
