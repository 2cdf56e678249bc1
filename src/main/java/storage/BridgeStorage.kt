package storage

import app.storage2.StorageBridge
import app.storage2.StorageUpdates
import org.json.JSONObject
import toggles.FeatureStorage

/**
 * Toggle entries kept in a StorageBridge under "<storageName>.<section>.<key>": section "toggle"
 * holds the server's toggles, "online" the ones set on this device. Each value is the toggle's
 * JSON. The sync hash and version sit beside them.
 */
open class BridgeStorage(
    val storageName: String,
    private val provider: Lazy<StorageBridge>,
) : FeatureStorage, StorageUpdates.Cache {

    private val updates = StorageUpdates(this)

    private val bridge: StorageBridge
        get() = provider.value

    private fun section(online: Boolean) = storageName + (if (online) ".online." else ".toggle.")

    override fun put(key: String, json: String, online: Boolean) {
        bridge.setValue(section(online) + key, json, false)
    }

    override fun get(key: String): String? = bridge.getValue(section(false) + key, null)

    /** Hands each entry of one section (online or the server's) to the listener. */
    override fun addListener(listener: ((FeatureStorage.StorageEntry) -> Unit)?, initial: Boolean) {
        val prefix = section(initial)
        for (name in bridge.getList(prefix, true)) {
            val value = bridge.getValue(name as String, null) ?: continue
            listener?.invoke(FeatureStorage.StorageEntry(name.removePrefix(prefix), value))
        }
    }

    /** Sets the device's own value of a toggle. */
    override fun setToggle(key: String, value: String?, isEnabled: Boolean) {
        put(key, JSONObject().put("enabled", isEnabled).apply { if (value != null) put("value", value) }.toString(), true)
    }

    /** Drops the server's entry of a toggle. */
    override fun removeToggle(key: String?) {
        if (key != null) bridge.removeValue(section(false) + key, null)
    }

    /** The server's entry as JSON, or "" when there is none. */
    override fun getString(key: String, default: Boolean): String = get(key) ?: ""

    /** Whether the server's toggles hold the key. */
    override fun getBoolean(key: String, default: Boolean): Boolean = if (get(key) != null) true else default

    override fun setEnabled(key: String, isEnabled: Boolean) {
        val own = bridge.getValue(section(true) + key, null)?.let { runCatching { JSONObject(it) }.getOrNull() }
        setToggle(key, own?.optString("value", "")?.ifEmpty { null }, isEnabled)
    }

    override fun getHash(): Long = bridge.getValue("$storageName.hash", null)?.toLongOrNull() ?: 0L

    override fun setHash(hash: Long) {
        bridge.setValue("$storageName.hash", hash.toString(), false)
    }

    override fun getVersion(): Int = bridge.getValue("$storageName.version", null)?.toIntOrNull() ?: 0

    override fun setVersionValue(version: Int) {
        bridge.setValue("$storageName.version", version.toString(), false)
    }

    override fun getUpdates(): StorageUpdates = updates
}
