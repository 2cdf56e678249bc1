/*
 * Wires the DI runtime once. It builds a root context and a scoped registry that share
 * globalLookup, then replaces each throwing default in the internal hooks with a working factory.
 */
@file:JvmName("InitKt")

package com.vk.di

import com.vk.di.internal.applicationContextFactory
import com.vk.di.internal.componentObtainer
import com.vk.di.internal.contextFactory
import com.vk.di.internal.dependencyLazyFactory
import com.vk.di.internal.dependencyProviderFactory
import com.vk.di.internal.scopeContextFactory
import context.RootDiContext
import context.ScopedContextRegistry

private var initialized = false

fun initialize() {
    // Any call after the first returns at once, so the hooks are set once and one root context is
    // kept.
    if (initialized) return
    initialized = true

    val rootDiContext = RootDiContext(globalLookup)
    val contextRegistry = ScopedContextRegistry(rootDiContext, globalLookup)

    contextFactory = DiContextFactory
    // The Application argument is ignored; every call returns the same root context.
    applicationContextFactory = { rootDiContext }
    scopeContextFactory = contextRegistry::get

    componentObtainer = ComponentObtainer

    dependencyLazyFactory = SynchronizedLazyFactory
    dependencyProviderFactory = UnsafeLazyFactory
}
