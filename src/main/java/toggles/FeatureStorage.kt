/*
 * Defines storage for feature toggles: string and boolean values by key with an enabled flag,
 * listeners that get key and value pairs, a stored hash and version, and a StorageUpdates source.
 * In emptyStorage, every method except getUpdates calls warnEmptyAccess and then does nothing or
 * returns a fixed default.
 */
package toggles

import app.storage2.StorageUpdates
import com.vk.core.apps.BuildInfo
import com.vk.core.util.UiThreadUtils
import com.vk.log.L

interface FeatureStorage {

    fun addListener(listener: ((StorageEntry) -> Unit)?, initial: Boolean)
    fun setToggle(key: String, value: String?, isEnabled: Boolean)
    fun removeToggle(key: String?)
    fun getString(key: String, default: Boolean): String
    fun getBoolean(key: String, default: Boolean): Boolean
    fun setEnabled(key: String, isEnabled: Boolean)
    fun getHash(): Long
    fun setHash(hash: Long)
    fun getVersion(): Int
    fun setVersionValue(version: Int)
    fun getUpdates(): StorageUpdates

    data class StorageEntry(val key: String, val value: String)

    companion object {
        val emptyStorage = object : FeatureStorage {

            // Built once with this object, so every getUpdates call returns the same instance and
            // never warns.
            private val updatesStub = StorageUpdates(this)

            override fun setToggle(key: String, value: String?, isEnabled: Boolean) {
                warnEmptyAccess()
            }

            override fun removeToggle(key: String?) {
                warnEmptyAccess()
            }

            override fun addListener(listener: ((StorageEntry) -> Unit)?, initial: Boolean) {
                warnEmptyAccess()
            }

            // The default argument is ignored: getString always returns an empty string here, just
            // as getBoolean returns false and getHash and getVersion return 0.
            override fun getString(key: String, default: Boolean): String {
                warnEmptyAccess()
                return ""
            }

            override fun getUpdates(): StorageUpdates = updatesStub

            override fun setHash(hash: Long) {
                warnEmptyAccess()
            }

            override fun getHash(): Long {
                warnEmptyAccess()
                return 0
            }

            override fun getBoolean(key: String, default: Boolean): Boolean {
                warnEmptyAccess()
                return false
            }

            override fun getVersion(): Int {
                warnEmptyAccess()
                return 0
            }

            override fun setVersionValue(version: Int) {
                warnEmptyAccess()
            }

            override fun setEnabled(key: String, isEnabled: Boolean) {
                warnEmptyAccess()
            }

            // Release builds only log the message. Other builds create the exception here, so its
            // stack trace records this access, but throw it later in a runnable posted with no
            // delay, so the current call still returns its default.
            private fun warnEmptyAccess() {
                val requestPackage = "Access to an empty FeatureStorage is prohibited. It looks like you accessed the ToggleManager before calling the init() method."
                if (BuildInfo.isRelease()) L.e(requestPackage)
                else {
                    val throwable = IllegalStateException(requestPackage)
                    // Rethrown on the UI thread instead of in the caller
                    UiThreadUtils.handler.value.postDelayed({ throw throwable }, 0L)
                }
            }
        }
    }
}
