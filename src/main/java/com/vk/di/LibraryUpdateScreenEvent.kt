package com.vk.di

import component.DiComponent
import kotlin.reflect.KClass

/**
 * A registry of ready components: the first one that knows a class (and key) returns it.
 */
interface LibraryUpdateScreenEvent {
    fun <T : DiComponent> findComponent(kClass: KClass<T>, componentKey: AndroidLogger<*>?): T?
}

/** Adds a registry that lookups ask before a component is built from its factory. */
fun registerComponentRegistry(registry: LibraryUpdateScreenEvent) {
    registries.add(registry)
}
