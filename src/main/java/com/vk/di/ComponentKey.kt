package com.vk.di

/**
 * Tells apart components of one class that are built for different arguments.
 */
interface ComponentKey<T> {
    val argument: T
}

/** The component key under the name some com.vk.di files use. */
typealias AndroidLogger<T> = ComponentKey<T>
