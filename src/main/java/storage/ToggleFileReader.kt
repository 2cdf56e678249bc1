package storage

import app.storage2.StorageUpdates
import com.vk.toggle.internal.ToggleJsonParser
import toggles.FeatureToggles

/** Reads one toggle from a storage's raw entries. */
object ToggleFileReader {
    fun read(updates: StorageUpdates, key: String): FeatureToggles.Toggle =
        ToggleJsonParser.parse(key, updates.cache.get(key) ?: "")
}
