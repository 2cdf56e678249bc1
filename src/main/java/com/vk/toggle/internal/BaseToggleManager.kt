/*
 * Shared toggle bookkeeping over the maps, storage and source held by a `ToggleManager`.
 * `registerToggle` decides whether a parsed toggle may enter the in-memory `toggles` map: only
 * keys not yet resolved by a read get in. The two reload methods refill `toggles` and `storage`
 * through source listeners. `syncToggles` merges server and local toggles through `saveToggle`,
 * which writes JSON into the source cache and then registers the toggle in memory.
 */
package com.vk.toggle.internal

import com.vk.log.L
import app.features.FeatureProvider
import org.json.JSONObject
import toggles.FeatureToggles
import toggles.FeatureToggles.Toggle

internal abstract class BaseToggleManager(val toggleManager: ToggleManager) {

    companion object {
        @JvmStatic
        fun String.getStorageName(): String {
            // An empty name becomes "default_storage"; any other name is returned unchanged.
            return ifEmpty { "default_storage" }
        }

        @JvmStatic
        fun buildStorageName(name: String): String = name.getStorageName()
    }

    /**
     * Returns true only while the key is unresolved, so a value already handed out is never
     * replaced in memory. For a resolved key absent from `knownKeys`, a differing value is logged
     * once; the key is then added to `knownKeys`, so later calls skip the comparison.
     */
    fun registerToggle(toggle: Toggle): Boolean {
        val key = toggle.key
        val prevToggle = toggleManager.resolvedToggles[key]
        // если ранее этот флаг был взят, отправляем лог
        if (prevToggle != null && !toggleManager.knownKeys.contains(key)) {
            val value = toggle.value
            val enabled = toggle.enabled
            val prevValue = prevToggle.value
            val prevEnabled = prevToggle.enabled
            if (prevEnabled != enabled || prevValue != value) {
                L.m(
                    "Toggle $key is already used and can't store in memory^ but has diff!" +
                            "\nOLD isEnable: $prevEnabled | value: $prevValue.\nNEW isEnable: $enabled | value: $value."
                )
            }
            toggleManager.knownKeys.add(key)
        }
        return key !in toggleManager.resolvedToggles
    }

    fun getSupportedHash(): Long {
        // Hashes the ordered key list, so adding, removing or reordering a key changes it; the
        // sync code compares this against the stored hash.
        return getFeatures().getSupportedFeatures().toTypedArray().contentHashCode().toLong()
    }

    fun getFeatures() = Features(toggleManager.features)

    fun reloadToggles() {
        // Cleared first so keys gone from the source don't linger; entries refused by
        // `registerToggle` are parsed but dropped.
        toggleManager.toggles.clear()
        // обновляем тоглы, не попавшие в хранилище онлайн-тоглов
        toggleManager.source.addListener(
            listener = { (key, value) ->
                val toggle = ToggleJsonParser.parse(key, value)
                if (registerToggle(toggle)) {
                    toggleManager.toggles[key] = toggle
                }
            },
            initial = false,
        )
    }

    fun reloadPersistentToggles() {
        toggleManager.storage.clear()
        // обновляем тоглы только в хранилища онлайн-тоглов
        toggleManager.source.addListener(
            listener = { (key, value) -> toggleManager.storage[key] = ToggleJsonParser.parse(key, value) },
            initial = true
        )
    }

    /** Странная логика, но мержит локальные тогглы, не перетирая их с сохранёнными */
    fun syncToggles(
        onlineToggles: HashSet<Toggle>,
        offlineToggles: Map<String, Toggle>,
    ) {
        // Only the keys are needed, for lookups against offline keys.
        val serverToggles = HashSet<String>().apply { onlineToggles.forEach { add(it.key) } }

        // сохраняем локальные тогглы, которые не пришли с сервера и не сохранены в основное хранилище
        offlineToggles.forEach { (key, toggle) ->
            if (!toggleManager.storage.contains(key) && !serverToggles.contains(key)) {
                // E.g. offline keys "a" and "b", server sends "b", storage empty: only "a" is
                // saved here, and "b" is saved by the online loop below.
                saveToggle(toggle)
            }
        }

        // удаляем сохранённые тогглы, которых нет среди локальных
        toggleManager.source.addListener(
            { (key) ->
                if (!offlineToggles.containsKey(key)) {
                    // Removed from both source and memory, so a later `getToggle` can't find it.
                    toggleManager.source.removeToggle(key)
                    toggleManager.toggles.remove(key)
                }
            },
            false
        )

        onlineToggles.forEach {
            // Entries already in `storage` win over the server value.
            if (!toggleManager.storage.contains(it.key)) {
                saveToggle(it)
            }
        }
    }

    /**
     * The cached JSON always holds "enabled" and holds "value" only when it is non-null, e.g.
     * {"enabled":true}; memory is then updated under the `registerToggle` rule.
     */
    fun saveToggle(toggle: Toggle) {
        toggleManager.source.getUpdates().cache.put(
            toggle.key,
            JSONObject()
                .also {
                    it.put("enabled", toggle.enabled)
                    if (toggle.value != null) {
                        it.put("value", toggle.value)
                    }
                }
                .toString(),
            false
        )
        L.b("toggle save: ~ $toggle")

        val manager = FeatureToggles.manager
        val isRegistered = if (manager.initialized) {
            manager.newManager.toggleManager.resolvedToggles.containsKey(toggle.key)
        } else {
            manager.oldManager.toggleManager.resolvedToggles.containsKey(toggle.key)
        }

        if (registerToggle(toggle))
            toggleManager.toggles[toggle.key] = toggle
    }

    fun updateSyncState(sync: ToggleManager.Sync) = setSyncState(sync)

    fun setSyncState(sync: ToggleManager.Sync) {
        // A plain assignment; `NewToggleManager` wraps its calls in its write lock.
        toggleManager.syncState = sync
    }
}
