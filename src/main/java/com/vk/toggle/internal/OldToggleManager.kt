/*
 * Keeps the shared ToggleManager's toggle state in step with a remote stream of supported toggles,
 * and resolves single toggles by weighing user-set values against remote ones. update subscribes
 * to the given Observable on toggleScheduler and sets syncState to InProgress. A result is applied
 * under the shared lock: it stores the hash, syncs non-core toggles when the version changed,
 * reloads features and emits ShowUpdate. An error resets syncState to Empty. Every lock-guarded
 * method runs its body in place when the calling thread already holds the lock, and
 * toggleScheduler must be assigned before update is called.
 */
package com.vk.toggle.internal

import android.text.TextUtils
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import com.vk.log.L
import io.reactivex.rxjava3.disposables.CompositeDisposable
import storage.ToggleReader
import toggles.FeatureToggles
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * cacheInitializer runs only after an applied result whose version differs from the stored one and
 * which carries core_new_toggle_manager enabled.
 */
internal class OldToggleManager(
    toggleManager: ToggleManager,
    lock: ReentrantLock,
    private val cacheInitializer: () -> Unit
) : BaseToggleManager(toggleManager) {

    /**
     * Read when update subscribes, so it must be set first or an
     * UninitializedPropertyAccessException is thrown.
     */
    internal lateinit var toggleScheduler: Scheduler
    /**
     * A disposed CompositeDisposable in RxJava disposes anything added to it, so update swaps in a
     * fresh one in that case.
     */
    private var disposables: CompositeDisposable? = null
    internal val lock = lock


    fun update(task: Observable<FeatureToggles.SupportedToggles>) {
        val start: () -> Unit = start@{
            // A second update while one is running is dropped, while Done or Empty lets a new sync
            // start.
            if (toggleManager.syncState == ToggleManager.Sync.InProgress) {
                L.m("toggles: already start updating!")
                return@start
            }
            L.g("toggles: start updating...")

            toggleManager.syncState = ToggleManager.Sync.InProgress

            // The subscription is kept in disposables, and both callbacks take the shared lock
            // before touching ToggleManager state.
            val observer = task.subscribeOn(toggleScheduler)
                .subscribe({ result ->
                    val applyResult = {
                        toggleManager.syncState = ToggleManager.Sync.Done
                        val version = result.version
                        val startTime = System.currentTimeMillis()
                        val hash = getSupportedHash()
                        toggleManager.source.setHash(hash)
                        if (toggleManager.version != version) {
                            // For example, stored 5 and result 5 skips the sync and only reloads
                            // features, while result 6 stores 6 and syncs.
                            toggleManager.version = version

                            toggleManager.source.setVersionValue(version)

                            val newToggles = HashSet<FeatureToggles.Toggle>().toMutableSet()

                            // Looked up in the unfiltered result, because the filter below removes
                            // core keys.
                            val switch = result.toggles.firstOrNull { it.key == "core_new_toggle_manager" }

                            // Core keys are left out of both the server set and the local feature
                            // list, so syncToggles never changes them.
                            newToggles.addAll(result.toggles.filterNot { FeatureToggles.coreToggleKeys.contains(it.key) })
                            val supported = newToggles.toHashSet()
                            val toggles = getFeatures().getFeatures().let {
                                val keys = FeatureToggles.coreToggleKeys
                                it.filterNot { keys.contains(it.key) }
                            }
                            syncToggles(supported, toggles)

                            switch?.takeIf { it.enabled }?.also { cacheInitializer() }
                        } else {
                            L.b("toggles: version is same!")
                        }
                        getFeatures().loadFeatures()
                        toggleManager.updates.subject.onNext(ToggleUpdate.ShowUpdate)
                        L.b("toggles: sync time=" + (System.currentTimeMillis() - startTime) + " ms")
                    }
                    // ReentrantLock.withLock would also re-enter, but this form runs applyResult
                    // directly when the lock is already held.
                    if (lock.isHeldByCurrentThread) applyResult() else lock.withLock(applyResult)
                }, {
                    L.d(it, "toggles: can't get toggles result")
                    if (lock.isHeldByCurrentThread) {
                        // Going back to Empty lets a later update call start again.
                        updateSyncState(ToggleManager.Sync.Empty)
                    } else lock.withLock {
                        updateSyncState(ToggleManager.Sync.Empty)
                    }
                })

            disposables = (disposables?.takeIf { !(it.isDisposed) } ?: CompositeDisposable()).apply {
                add(observer)
            }
        }
        if (lock.isHeldByCurrentThread) start() else lock.withLock(start)
    }


    @Synchronized
    fun resolveToggle(key: String, ignoreBuild: Boolean): FeatureToggles.Toggle? {
        // User-set toggles come from storage, and remote ones come from the in-memory map filled
        // by syncs and file reads.
        val userToggle = toggleManager.storage.get(key)
        var remoteToggle = toggleManager.toggles[key]
        // The file is read only when no remote toggle is cached, the source marks the key true,
        // and the key was never resolved (ignoreBuild skips that last check).
        if (remoteToggle == null && (ignoreBuild || !toggleManager.resolvedToggles.containsKey(key)) && toggleManager.source.getBoolean(key, false)) {
            L.b("toggle read from file $key")
            remoteToggle = ToggleReader.instance.read(toggleManager.source.getUpdates(), key)
            // Only toggles that registerToggle accepts are cached, so an unaccepted one is read
            // from the file again next time.
            if (registerToggle(remoteToggle)) {
                toggleManager.toggles[key] = remoteToggle
            }
        }
        // The user value wins only when it differs. For example, remote (true, "a") against user
        // (true, "a") returns the remote one, and user (false, "a") returns the user one.
        val resolve = if (userToggle != null && (remoteToggle == null || remoteToggle.enabled != userToggle.enabled || !TextUtils.equals(remoteToggle.value, userToggle.value))) {
            L.b("toggle use user value ${userToggle.key} ~ ${userToggle.enabled}")
            userToggle
        } else remoteToggle
        // Null results are stored as well, so a key is marked resolved even when no toggle exists.
        toggleManager.resolvedToggles[key] = resolve
        return resolve
    }

    /** Loads the toggles set on this device. */
    fun loadStorage() = reloadPersistentToggles()

    /** Loads the server toggles kept in storage. */
    fun loadToggles() = reloadToggles()

    /** resolveToggle under the name the toggle lists call. */
    fun getToggle(key: String, ignoreBuild: Boolean): FeatureToggles.Toggle? = resolveToggle(key, ignoreBuild)

    fun snapshot(): FeatureToggles.SupportedToggles = if (lock.isHeldByCurrentThread) {
        // Each supported feature becomes a Toggle, paired with the version that resolveVersion
        // checks against the hash.
        FeatureToggles.SupportedToggles(resolveVersion(), getFeatures().getSupportedFeatures().map { FeatureToggles.Toggle(it) })
    } else lock.withLock {
        FeatureToggles.SupportedToggles(resolveVersion(), getFeatures().getSupportedFeatures().map { FeatureToggles.Toggle(it) })
    }

    fun resolveVersion(): Int = if (lock.isHeldByCurrentThread) {
        toggleManager.also {
            // A stored version counts only if the stored hash equals the current supported hash.
            // Otherwise it becomes 0, so the next result with any other version triggers a full
            // sync. The value is also written back to toggleManager.version.
            it.version = if (toggleManager.source.getHash() == getSupportedHash()) toggleManager.source.getVersion() else 0
        }.version
    } else lock.withLock {
        toggleManager.also {
            it.version = if (toggleManager.source.getHash() == getSupportedHash()) toggleManager.source.getVersion() else 0
        }.version
    }
}
