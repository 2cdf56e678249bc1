/*
 * Holds the process-wide list of component lookups and a global lookup that searches that list.
 * Also holds the public obtainComponent entry, which goes through the installed obtainer.
 */
@file:JvmName("DiKt")

package com.vk.di

import com.vk.di.internal.componentObtainer
import component.DiComponent
import context.DiContext
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

internal val registries = CopyOnWriteArrayList<LibraryUpdateScreenEvent>()

/**
 * Returns the first non-null match, trying registries in insertion order; the result is null when
 * the list is empty or no registry matches.
 */
internal val globalLookup = object : LibraryUpdateScreenEvent {
    override fun <T : DiComponent> findComponent(kClass: KClass<T>, componentKey: AndroidLogger<*>?): T? {
        return registries.firstNotNullOfOrNull { it.findComponent(kClass = kClass, componentKey = componentKey) }
    }
}

/**
 * Passes a null key. Before initialize() runs, the default obtainer throws IllegalStateException.
 */
fun <T : DiComponent> DiContext.obtainComponent(kClass: KClass<T>): T =
    componentObtainer(this, kClass, null) as T
