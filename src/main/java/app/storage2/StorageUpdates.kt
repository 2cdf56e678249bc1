package app.storage2

import toggles.FeatureStorage

/**
 * Write access to the raw toggle entries of a FeatureStorage: each entry is the toggle's JSON
 * ({"enabled":…, "value":…}); online entries are the ones set on this device, the others came
 * from the server. A storage that keeps no entries gets a cache that keeps nothing.
 */
class StorageUpdates(private val storage: FeatureStorage) {

    interface Cache {
        fun put(key: String, json: String, online: Boolean)

        fun get(key: String): String?
    }

    val cache: Cache
        get() = storage as? Cache ?: NoCache

    private object NoCache : Cache {
        override fun put(key: String, json: String, online: Boolean) = Unit

        override fun get(key: String): String? = null
    }
}
