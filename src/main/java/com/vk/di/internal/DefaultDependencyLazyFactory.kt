/*
 * Placeholder for dependencyLazyFactory that throws until initialize() installs
 * SynchronizedLazyFactory.
 */
package com.vk.di.internal

internal object DefaultDependencyLazyFactory : (() -> Any?) -> Any? {

    override fun invoke(initializer: () -> Any?): Any? =
        throw IllegalStateException("Register implementation")
}
