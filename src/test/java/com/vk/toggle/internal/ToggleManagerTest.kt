/*
 * Checks a ToggleManager started against a server factory that answers each sync with a fixed
 * version and toggle list. Toggles are kept in shared preferences, so a second manager sees what
 * the first stored. The requests field counts createObservable calls across every manager of a
 * test. sync hands the old manager the server's answer to its current snapshot.
 */
package com.vk.toggle.internal

import android.content.Context
import com.vk.toggle.anonymous.SakFeatures
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import storage.BridgeSource
import toggles.FeatureToggles

@RunWith(RobolectricTestRunner::class)
class ToggleManagerTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The same lazy instance is passed to every manager's Config and to the BridgeSource, so they
     * all read and write one store.
     */
    private val bridge = lazy { app.storage2.SharedPrefsFeatureStorage { context.getSharedPreferences(it, Context.MODE_PRIVATE) } }
    private var requests = 0

    /** The server: answers each sync with the given version and toggles. */
    private fun server(version: Int, vararg toggles: FeatureToggles.Toggle) = object : FeatureToggles.ToggleObservableFactory {
        override fun createObservable(supportedToggles: FeatureToggles.SupportedToggles): Observable<FeatureToggles.SupportedToggles> {
            requests++
            return Observable.just(FeatureToggles.SupportedToggles(version, toggles.toList()))
        }
    }

    private fun start(server: FeatureToggles.ToggleObservableFactory): ToggleManager {
        val manager = ToggleManager()
        // The trampoline scheduler runs the server's observable on the calling thread, so a sync
        // has finished when update returns.
        manager.init(ToggleManager.Config(bridge, false, "", SakFeatures(manager), { server }, Schedulers.trampoline()))
        return manager
    }

    private fun sync(manager: ToggleManager) {
        val old = manager.oldManager
        old.update(manager.featureSource.createObservable(old.snapshot()))
    }

    @Test
    fun syncedTogglesAreEnabledAndKeptForTheNextStart() {
        val chooseHost = SakFeatures.Type.FEATURE_CHOOSE_HOST
        val oauth = SakFeatures.Type.FEATURE_OAUTH_TOGGLE
        val manager = start(server(3, FeatureToggles.Toggle(chooseHost.key, null, true), FeatureToggles.Toggle(oauth.key, null, true)))
        assertFalse(oauth.isEnabled())

        sync(manager)
        assertTrue(chooseHost.isEnabled())
        // A value already handed out stays as it was for this run.
        assertFalse(oauth.isEnabled())
        assertFalse(SakFeatures.Type.FEATURE_TEST_TOGGLE.isEnabled())
        assertFalse(manager.pendingSync)

        // The next start reads the kept toggles and version; the same version changes nothing.
        val next = start(server(3))
        assertTrue(chooseHost.isEnabled())
        assertTrue(oauth.isEnabled())
        sync(next)
        assertTrue(chooseHost.isEnabled())
        assertEquals(3, next.version)
        // There are two requests, one per sync call, so starting a manager on its own asks the
        // server nothing.
        assertEquals(2, requests)
    }

    @Test
    fun toggleSetOnTheDeviceWinsOverTheServer() {
        val strong = SakFeatures.Type.FEATURE_STRONG_PASSWORD
        sync(start(server(1, FeatureToggles.Toggle(strong.key, "x", true))))
        // A toggle written on the device under default_storage turns the feature off, even though
        // the server sent it on with value x.
        BridgeSource("default_storage", bridge).setToggle(strong.key, null, false)

        start(server(1))
        assertFalse(strong.isEnabled())
    }
}
