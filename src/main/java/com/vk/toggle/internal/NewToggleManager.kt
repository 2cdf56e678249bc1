/*
 * Resolves single toggles and runs the server sync. `applyConfig` must come first: it sets the
 * scheduler, the source and the feature source that `getToggle`, `buildSyncRequest` and `sync`
 * use. `getToggle` looks in memory, then in the source file, lets a stored user value override the
 * result, and records the answer in `resolvedToggles`. `sync` builds a versioned request and runs
 * it on `toggleScheduler`. A read-write lock guards `syncState` as it moves through Empty,
 * InProgress and Done; on a new version the response is merged through `syncToggles`, and a
 * `ShowUpdate` is then emitted.
 */
package com.vk.toggle.internal

import android.text.TextUtils
import io.reactivex.rxjava3.disposables.CompositeDisposable
import com.vk.log.L
import com.vk.toggle.internal.ToggleManager.Config
import com.vk.toggle.internal.ToggleManager.IllegalToggleException
import com.vk.toggle.internal.ToggleManager.Sync
import com.vk.toggle.internal.ToggleUpdate.ShowUpdate
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import storage.SharedPrefsFeatureStorage
import storage.ToggleFileReader
import toggles.FeatureToggles
import toggles.FeatureToggles.SupportedToggles
import toggles.FeatureToggles.Toggle
import java.util.concurrent.locks.ReentrantReadWriteLock
import kotlin.concurrent.read
import kotlin.concurrent.write

internal class NewToggleManager(toggleManager: ToggleManager) : BaseToggleManager(toggleManager) {
    /**
     * Holds sync subscriptions; recreated lazily when null or disposed.
     */
    var disposable: CompositeDisposable? = null

    lateinit var toggleScheduler: Scheduler

    val lock = ReentrantReadWriteLock()

    fun isSyncEmpty(): Boolean {
        return lock.read { toggleManager.syncState === Sync.Empty }
    }

    fun getToggle(key: String, shouldQueryNew: Boolean): Toggle? {
        var persistent = toggleManager.storage[key]
        var toggle = toggleManager.toggles[key]
        if (toggle != null) {
            // тоггл уже есть -> отдаём результат
        } else if (shouldQueryNew || key !in toggleManager.resolvedToggles) {
            // тоггл ещё не использовался -> ищем его в хранилище
            if (toggleManager.source.getBoolean(key, false)) {
                L.b("toggle read from file $key")
                toggle = ToggleFileReader.read(toggleManager.source.getUpdates(), key)
                if (registerToggle(toggle)) {
                    toggleManager.toggles[key] = toggle
                }
            }
        } else {
            // тоггл был использован -> к вам претензий нет
        }

        // проверяем, может юзер переопределял тогл
        if (persistent == null ||
            toggle != null && toggle.enabled == persistent.enabled && TextUtils.equals(toggle.value, persistent.value)
        ) {
            // тоггла нет у юзера или он совпадает -> используем серверный или локальный
            persistent = toggle
        } else {
            // юзер переопределил тоггл -> используем его значение
            L.b("toggle use user value ${persistent.key} ~ ${persistent.enabled}")
        }
        // Stored even when null, so later calls with `shouldQueryNew` false skip the file read,
        // and `registerToggle` will refuse to replace the key. E.g. storage enabled=true, loaded
        // toggle enabled=false: the storage entry is returned and recorded.
        toggleManager.resolvedToggles[key] = persistent
        return persistent
    }

    /** No sync has run or one failed: a sync is due. */
    fun needsUpdate(): Boolean = isSyncEmpty()

    fun syncNow() = sync()

    @Synchronized
    fun applyConfig(config: Config) {
        val features = config.features
        toggleManager.features = features
        toggleManager.config = config

        toggleScheduler = config.toggleScheduler

        // persistent storage
        toggleManager.source = SharedPrefsFeatureStorage(config.storageName.getStorageName(), config.shouldPreload)

        val time = System.currentTimeMillis()

        // Both reloads read from the source assigned just above, so the source must be set first.
        reloadToggles()
        reloadPersistentToggles()

        L.b("toggles init time=${System.currentTimeMillis() - time} ms")

        // Set last; `sync` builds its observable from it.
        toggleManager.featureSource = config.featureSourceProvider()
    }

    fun buildSyncRequest(): SupportedToggles {
        val toggleVersion = synchronized(this) {
            val cacheVersion = toggleManager.source.getHash()
            val curHash = getSupportedHash()
            // The stored version is reused only if the stored key hash matches the current keys;
            // after any key change the request carries version 0. The value also lands in
            // `toggleManager.version` for comparison with the response.
            val version = toggleManager.source.getVersion().takeIf { cacheVersion == curHash }

            toggleManager.version = version ?: 0
            toggleManager.version
        }

        val toggles = getFeatures().getSupportedFeatures().map(::Toggle)

        return SupportedToggles(version = toggleVersion, toggles = toggles)
    }

    @Synchronized
    fun sync() {
        val request = buildSyncRequest()

        // Any key with leading or trailing whitespace, e.g. " x", throws before a request is made.
        request.toggles.firstOrNull { it.key != it.key.trim() }
            ?.also { throw IllegalToggleException(it.key) }

        runSyncTask(toggleManager.featureSource.createObservable(request))
    }

    fun runSyncTask(task: Observable<SupportedToggles>) {
        // Check-and-set under the write lock, so of two concurrent calls only one starts; the
        // other logs and returns.
        lock.write {
            if (toggleManager.syncState === Sync.InProgress) {
                L.m("toggles: already start updating!")
                return
            } else {
                L.g("toggles: start updating...")
                toggleManager.syncState = Sync.InProgress
            }
        }
        val observer = task
            .subscribeOn(toggleScheduler)
            .subscribe(
                { response ->
                    lock.write { toggleManager.syncState = Sync.Done }
                    val version = response.version
                    val time = System.currentTimeMillis()
                    // Stores the current key hash so the next `buildSyncRequest` accepts the
                    // stored version.
                    toggleManager.source.setHash(getSupportedHash())
                    // With an equal version the merge is skipped, but `loadFeatures` and the
                    // `ShowUpdate` emission still run.
                    if (toggleManager.version != version) {
                        toggleManager.version = version
                        toggleManager.source.setVersionValue(version)
                        syncToggles(
                            response.toggles.filterTo(HashSet()) { it.key !in FeatureToggles.manager.coreToggleKeys },
                            getFeatures().getFeatures().filterTo(LinkedHashMap()) { it.key !in FeatureToggles.manager.coreToggleKeys }
                        )
                    } else {
                        L.b("toggles: version is same!")
                    }
                    getFeatures().loadFeatures()
                    toggleManager.updates.subject.onNext(ShowUpdate)
                    L.b("toggles: sync time=${System.currentTimeMillis() - time} ms")
                },
                {
                    L.d(it, "toggles: can't get toggles result")
                    // Going back to Empty makes `needsUpdate` true again and lets a later sync
                    // start.
                    lock.write { setSyncState(Sync.Empty) }
                }
            )
        var callback = disposable
        if (callback == null || callback.isDisposed) {
            callback = CompositeDisposable()
            disposable = callback
        }
        callback.add(observer)
    }
}
