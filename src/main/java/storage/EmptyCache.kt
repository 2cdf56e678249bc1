package storage

import app.storage2.KeyValueCache
import toggles.FeatureToggles

/** The toggles set on this device, kept in memory until the manager moves them to its CacheStorage. */
class EmptyCache(val cache: HashMap<String, FeatureToggles.Toggle> = HashMap()) : KeyValueCache {
    override fun put(key: String, value: FeatureToggles.Toggle) {
        cache[key] = value
    }

    override fun contains(key: String): Boolean = cache.containsKey(key)

    override fun get(key: String): FeatureToggles.Toggle? = cache[key]

    override fun clear() = cache.clear()
}
