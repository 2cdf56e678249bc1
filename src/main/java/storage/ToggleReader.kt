package storage

import app.storage2.StorageUpdates
import toggles.FeatureToggles

/** ToggleFileReader under the name the old manager calls. */
class ToggleReader {
    fun read(updates: StorageUpdates, key: String): FeatureToggles.Toggle = ToggleFileReader.read(updates, key)

    companion object {
        @JvmField
        val instance = ToggleReader()
    }
}
