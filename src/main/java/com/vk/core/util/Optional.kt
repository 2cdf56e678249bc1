package com.vk.core.util

/** A value that may be missing, for streams that cannot carry null. */
data class Optional<T>(val value: T?) {
    val isPresent: Boolean
        get() = value != null
}

/** Optional under the other name its callers use. */
typealias OptionalValue<T> = Optional<T>

/** Optional under the name the provider lookups use. */
typealias ProviderHolder<T> = Optional<T>
