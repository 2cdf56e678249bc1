/*
 * Sets up a ToggleManager with a fake server factory that counts requests and answers with version
 * 4 and one enabled toggle, then runs the sync task twice. The first run should make one request,
 * clear pendingSync, and store both the toggle and the version. The second run should make no
 * request.
 */
package com.vk.superapp.toggles

import android.content.Context
import com.vk.toggle.anonymous.SakFeatures
import com.vk.toggle.internal.ToggleManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import toggles.FeatureToggles

/** The start-up sync of the SDK's anonymous toggles, run before anyone signs in. */
@RunWith(RobolectricTestRunner::class)
class FeatureManagerSyncTaskTest {

    @Test
    fun neverSyncedTogglesAreFetchedOnceFromTheServer() {
        val context: Context = RuntimeEnvironment.getApplication()
        // Storage is lazy, so the shared preferences are opened only when the manager first asks
        // for them.
        val storage = lazy { app.storage2.SharedPrefsFeatureStorage { context.getSharedPreferences(it, Context.MODE_PRIVATE) } }
        val key = SakFeatures.Type.FEATURE_CHOOSE_HOST.key
        var requests = 0
        val server = object : FeatureToggles.ToggleObservableFactory {
            override fun createObservable(supportedToggles: FeatureToggles.SupportedToggles): Observable<FeatureToggles.SupportedToggles> {
                requests++
                return Observable.just(FeatureToggles.SupportedToggles(4, listOf(FeatureToggles.Toggle(key, null, true))))
            }
        }
        val manager = ToggleManager()
        // The trampoline scheduler runs the observable on the calling thread, so the sync has
        // finished by the time run() returns.
        manager.init(ToggleManager.Config(storage, false, "", SakFeatures(manager), { server }, Schedulers.trampoline()))
        // A newly built manager has never synced, so a sync is pending before the task runs.
        assertTrue(manager.pendingSync)

        FeatureManagerSyncTask(manager).run()
        assertEquals(1, requests)
        assertFalse(manager.pendingSync)
        assertTrue(manager.toggles.getValue(key).enabled)
        assertEquals(4, manager.version)

        // Already synced in this run: nothing more is asked.
        FeatureManagerSyncTask(manager).run()
        assertEquals(1, requests)
    }
}
