/*
 * Holds the process-wide toggle state and sends reads to one of two managers. Before the core
 * switch fires, init configures the old manager by setting its sources, loading stored and server
 * toggles, and building the feature source. Once oldManager's cacheInitializer sets initialized
 * after a sync that enables core_new_toggle_manager, init passes the config to newManager and
 * lookups query it. Lookups, init and oldManager's sync work all use one ReentrantLock, which is
 * also handed to oldManager.
 */
package com.vk.toggle.internal

import io.reactivex.rxjava3.core.Scheduler
import com.vk.log.L
import events.UpdateSubject
import app.features.FeatureProvider
import storage.BridgeSource
import storage.BridgeStorage
import storage.CacheStorage
import storage.EmptyCache
import app.storage2.KeyValueCache
import app.storage2.StorageBridge
import toggles.FeatureStorage
import toggles.FeatureToggles
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

open class ToggleManager {
    @Volatile
    internal var version = 0

    @Volatile
    internal lateinit var config: Config

    /**
     * Set only by cacheInitializer, and it is never reset here.
     */
    @Volatile
    internal var initialized = false

    @Volatile
    internal var syncState = Sync.Empty

    @Volatile
    internal var storage: KeyValueCache = EmptyCache()

    @Volatile
    internal var source: FeatureStorage = FeatureStorage.emptyStorage

    internal lateinit var features: FeatureProvider

    internal lateinit var featureSource: FeatureToggles.ToggleObservableFactory

    internal val toggles = HashMap<String, FeatureToggles.Toggle>()

    /**
     * Unlike toggles, this map also records null results, which stops oldManager from reading the
     * file again for keys it has already resolved.
     */
    internal val resolvedToggles = LinkedHashMap<String, FeatureToggles.Toggle?>()

    internal val knownKeys = hashSetOf<String>()

    internal val updates = UpdateSubject()

    /** No sync has ended yet in this run. */
    internal val pendingSync: Boolean
        get() = syncState != Sync.Done

    internal val coreToggleKeys = listOf("core_new_toggle_manager")

    /**
     * The same instance becomes oldManager.lock.
     */
    internal val lock = ReentrantLock()

    internal val oldManager = OldToggleManager(
        toggleManager = this,
        lock = lock,
        cacheInitializer = {
            initialized = true
            source.let {
                // After the switch, the bridge source is replaced by BridgeStorage under the same
                // storage name. This reads config, so it depends on init having run.
                if (it is BridgeSource) {
                    source = BridgeStorage(it.storageName, config.storageRepositoryProvider)
                }
            }
            storage.let {
                // The empty cache is replaced by CacheStorage built over its own cache.
                if (it is EmptyCache) {
                    storage = CacheStorage(it.cache)
                }
            }
        }
    )

    internal val newManager = NewToggleManager(this)

    /**
     * Пока новый менеджер не включён, настраивает старый; иначе передаёт конфиг новому
     */
    fun init(config: Config) {
        if (!initialized) {
            lock.withLock {
                // Checked again under the lock, because cacheInitializer may have set the flag
                // after the unlocked read.
                if (!initialized) {
                    val setup = {
                        features = config.features
                        this.config = config
                        oldManager.toggleScheduler = config.toggleScheduler
                        source = BridgeSource(BaseToggleManager.buildStorageName(config.storageName), config.storageRepositoryProvider)
                        val startTime = System.currentTimeMillis()
                        oldManager.loadStorage()
                        oldManager.loadToggles()
                        L.b("toggles init time=" + (System.currentTimeMillis() - startTime) + " ms")
                        featureSource = config.featureSourceProvider()
                    }
                    // oldManager.lock is this same lock and is held here, so setup runs directly.
                    if (oldManager.lock.isLocked) setup() else oldManager.lock.withLock(setup)
                    // The return keeps the config from also reaching newManager while the old
                    // manager is in use.
                    return
                }
            }
        }
        newManager.applyConfig(config)
    }

    /** The toggle [key] from the manager in use (the new one once it is initialized), or null. */
    fun getToggle(key: String, shouldQueryNew: Boolean): FeatureToggles.Toggle? =
        lock.withLock { if (initialized) newManager.getToggle(key, shouldQueryNew) else oldManager.getToggle(key, shouldQueryNew) }

    /**
     * This manager's toggles for [keys], read when the stream is subscribed (keys it holds none for are left out);
     * the anonymous toggles sync from the app-wide manager through it.
     */
    fun loadToggles(keys: List<String>): togglesource.ToggleSourceRequest = togglesource.ToggleSourceRequest {
        // The lock is taken once per key, so the switch to newManager can happen partway through
        // the list, and null results are dropped.
        togglesource.ToggleSourceData(keys.mapNotNull { key ->
            lock.withLock { if (initialized) newManager.getToggle(key, false) else oldManager.getToggle(key, false) }
        })
    }

    data class Config(
            val storageRepositoryProvider: Lazy<StorageBridge>,
            val shouldPreloaded: Boolean,
            val storageName: String,
            val features: FeatureProvider,
            val featureSourceProvider: () -> FeatureToggles.ToggleObservableFactory,
            val toggleScheduler: Scheduler
    ) {
        val shouldPreload: Boolean get() = shouldPreloaded
    }

    internal enum class Sync {
        /**
         * Empty holds before the first sync and after a failed one, InProgress holds while a
         * subscription is pending, and Done holds once a result has been applied.
         */
        Empty, InProgress, Done
    }

    class IllegalToggleException(invalidToggleKey: String)
        : IllegalArgumentException("Invalid toggle key: $invalidToggleKey")
}
