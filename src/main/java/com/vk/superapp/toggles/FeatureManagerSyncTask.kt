/*
 * Runs one sync pass for an AnonymousFeatureManager as a Runnable. AnonymousFeatureInitializer
 * queues it on first initialization, and later initialize calls run the same steps inline. Each
 * pass first decides whether an update is needed, using the old manager's sync state before
 * initialization and newManager.needsUpdate after it. If an update is needed and a sync is pending
 * or there is no access token, the pass either refreshes the old manager from its own snapshot or
 * calls newManager.syncNow.
 */
package com.vk.superapp.toggles

import bridges.Bridges
import com.vk.toggle.internal.ToggleManager
import featuremanager.AnonymousFeatureManager
import kotlin.concurrent.withLock
import app.bridge2.SessionState

public class FeatureManagerSyncTask(public val featureManager: AnonymousFeatureManager) : Runnable {
    /**
     * A public val fixed to true, so run never skips its body.
     */
    public val forceUpdate: Boolean = true

    override fun run() {
        val featureManager = featureManager
        val forceUpdate = forceUpdate

        if (forceUpdate) {
            // The session is read when the task runs, not when it is built, so the token check
            // reflects the state at run time.
            val sessionState = Bridges.session() as SessionState
            val hasToken = sessionState.hasAccessToken()

            // Under featureManager.lock the initialized flag is checked again, because it can
            // change between the unlocked test and acquiring the lock. Either inner branch
            // releases the lock once.
            val updateNeeded =
                if (!featureManager.initialized) {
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

            // Syncs only when an update is needed and either a sync is pending or the user has no
            // access token.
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

                                // A key that trimming would change, such as "x ", throws
                                // IllegalToggleException out of run, and no update is applied.
                                snapshot.toggles
                                    .firstOrNull { it.key.trim() != it.key }
                                    ?.let { throw ToggleManager.IllegalToggleException(it.key) }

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
                            // This releases the lock even when the key check or update throws, so
                            // a failed pass does not leave featureManager.lock held.
                            featureManager.lock.unlock()
                        }
                    } else {
                        featureManager.lock.unlock()
                        // After initialization the old-manager path is skipped entirely, and the
                        // new manager performs the sync.
                        featureManager.newManager.syncNow()
                    }
                } else {
                    featureManager.newManager.syncNow()
                }
            }
        }
    }
}
