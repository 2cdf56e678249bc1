package caching

import javax.inject.Provider

/** Wraps a provider so it builds its value once and then hands out the same one. */
object CachingProvider {

    @JvmStatic
    fun <T> wrap(provider: Provider<T>): Provider<T> {
        val value = lazy { provider.get() }
        return Provider { value.value }
    }
}
