/*
 * Sets up anonymous feature toggles once per process and, on every later call, runs a toggle sync
 * pass inline on the calling thread. The first call, which wins the shared AtomicBoolean, builds a
 * ToggleManager.Config and passes it to featureManager.init. The config holds preferences-backed
 * storage, the feature list taken from the settings, the shared update provider and a
 * single-thread scheduler. It then queues a FeatureManagerSyncTask on the base computation
 * executor. Each later call runs the same decision as that task: whether an update is needed, then
 * either refreshing the old manager from its own snapshot or asking the new manager to sync now.
 */
package com.vk.superapp.toggles

import android.app.Application
import android.content.Context
import bridges.Bridges
import com.vk.superapp.core.config.AnonymousFeatureSettings
import com.vk.superapp.core.config.ExecutorProvider
import com.vk.superapp.core.utils.VkBaseExecutorProvider
import com.vk.toggle.internal.ToggleManager
import com.vk.toggle.internal.ToggleThreadFactory
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.concurrent.withLock
import app.bridge2.SessionState
import app.storage2.SharedPrefsFeatureStorage

class AnonymousFeatureInitializer(
    private val context: Application,
    private val executorProvider: ExecutorProvider
) {
    companion object {
        /**
         * The flag lives in the companion object, so every instance in the process shares it, and
         * compareAndSet lets exactly one caller see false and switch it to true, even when calls
         * race.
         */
        private val initialized = AtomicBoolean(false)
    }

    fun initialize(settings: AnonymousFeatureSettings) {
        val featureManager = settings.featureManager

        // Only the first caller ever gets true here. Every other call, from this or any other
        // instance, goes to the sync branch below.
        if (initialized.compareAndSet(false, true)) {
            val featureSourceProvider =
                FeatureToggleUpdatesProvider.instance
            val storageProvider =
                lazy {
                    // Wrapped in lazy, so no SharedPreferences object is opened until the storage
                    // value is first read. Each storage name maps to its own app-private
                    // preferences file.
                    SharedPrefsFeatureStorage({ name: String -> context.getSharedPreferences(name, Context.MODE_PRIVATE) })
                }
            val features =
                settings.featuresProvider(featureManager)
            // A single-thread executor wrapped as an Rx scheduler runs work given to that
            // scheduler one task at a time, in order, on a thread from ToggleThreadFactory.
            val executorService =
                Executors
                    .newSingleThreadExecutor(
                        ToggleThreadFactory()
                    )
            val scheduler = Schedulers.from(executorService)
            // init runs on this thread and returns before the sync task is queued below, so the
            // task starts only after the manager has its config.
            featureManager.init(
                ToggleManager.Config(
                    storageProvider,
                    false,
                    "",
                    features,
                    featureSourceProvider,
                    scheduler
                )
            )

            (executorProvider as VkBaseExecutorProvider).baseComputationExecutor.execute(
                FeatureManagerSyncTask(
                    featureManager
                )
            )
        } else {
            // Always true, so the check at the next if always passes and the sync decision always
            // runs on later calls.
            val forceUpdate = true
            // The cast throws ClassCastException if the session returned by Bridges is not a
            // SessionState.
            val sessionState = Bridges.session() as SessionState
            if (forceUpdate) {
                val hasToken = sessionState.hasAccessToken()

                // This is double-checked against featureManager.lock. If the manager is still
                // uninitialized under the lock, an update is needed exactly when the old manager's
                // sync state is Empty. Otherwise the lock is released and newManager.needsUpdate
                // decides.
                val updateNeeded =
                    if (!featureManager.initialized) {
                        // Both inner branches release this lock exactly once: the finally block
                        // when the recheck holds, or the explicit unlock when it does not.
                        featureManager.lock.lock()
                        if (!featureManager.initialized) {
                            try {
                                val manager = featureManager.oldManager
                                val managerLock = manager.lock
                                // Already locked: read the state without taking the lock again
                                if (managerLock.isHeldByCurrentThread) {
                                    manager.toggleManager.syncState == ToggleManager.Sync.Empty
                                } else {
                                    managerLock.withLock {
                                        manager.toggleManager.syncState
                                    } == ToggleManager.Sync.Empty
                                }
                            } finally {
                                featureManager.lock.unlock()
                            }
                        } else {
                            featureManager.lock.unlock()
                            featureManager.newManager.needsUpdate()
                        }
                    } else {
                        featureManager.newManager.needsUpdate()
                    }

                // A sync needs an update and either a pending sync or a missing token. For
                // example, with updateNeeded true, pendingSync false and a token present, nothing
                // happens; the same state without a token syncs.
                if (updateNeeded && (featureManager.pendingSync || hasToken.not())) {
                    if (!featureManager.initialized) {
                        featureManager.lock.lock()
                        if (!featureManager.initialized) {
                            try {
                                val oldManager = featureManager.oldManager
                                val oldManagerLock = oldManager.lock
                                val toggleManager = oldManager.toggleManager
                                if (oldManagerLock.isHeldByCurrentThread) {
                                    val snapshot = oldManager.snapshot()

                                    // Any key with leading or trailing whitespace, such as " a",
                                    // aborts with IllegalToggleException before update is called.
                                    // The finally block still releases featureManager.lock.
                                    snapshot.toggles
                                        .firstOrNull { it.key.trim() != it.key }
                                        ?.let { throw ToggleManager.IllegalToggleException(it.key) }

                                    // The old manager is refreshed from an observable that its
                                    // feature source builds from the snapshot just taken.
                                    oldManager.update(
                                        toggleManager.featureSource
                                            .createObservable(snapshot)
                                    )
                                } else {
                                    oldManagerLock.withLock {
                                        val snapshot = oldManager.snapshot()

                                        snapshot.toggles
                                            .firstOrNull { it.key.trim() != it.key }
                                            ?.let { throw ToggleManager.IllegalToggleException(it.key) }

                                        oldManager.update(
                                            toggleManager.featureSource
                                                .createObservable(snapshot)
                                        )
                                    }
                                }
                            } finally {
                                featureManager.lock.unlock()
                            }
                        } else {
                            featureManager.lock.unlock()
                            featureManager.newManager.syncNow()
                        }
                    } else {
                        featureManager.newManager.syncNow()
                    }
                }
            }
        }
    }
}
