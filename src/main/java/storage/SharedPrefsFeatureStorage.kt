package storage

import com.vk.core.preference.Preference

/** Toggle storage in the app's preference files; shouldPreload opens them at once. */
class SharedPrefsFeatureStorage(storageName: String, shouldPreload: Boolean) :
    BridgeStorage(storageName, lazy { app.storage2.SharedPrefsFeatureStorage { Preference.get(it) } }) {

    init {
        if (shouldPreload) getHash()
    }
}
