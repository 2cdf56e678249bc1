/*
 * Placeholder for dependencyProviderFactory that throws until initialize() installs
 * UnsafeLazyFactory.
 */
package com.vk.di.internal

internal object DefaultDependencyProviderFactory : (() -> Any?) -> Any? {

    override fun invoke(initializer: () -> Any?): Any? =
        throw IllegalStateException("Register implementation")
}
