/*
 * Puts a toggle with value ru into the app-wide FeatureToggles manager and builds a ToggleManager
 * whose source is FeatureToggleUpdatesProvider. It then runs the sync task and expects both the
 * enabled flag and the value to be copied. The finally block removes the toggle and clears the
 * resolved toggles, because the app-wide manager is shared across tests in the process.
 */
package com.vk.superapp.toggles

import android.content.Context
import com.vk.toggle.anonymous.SakFeatures
import com.vk.toggle.internal.ToggleManager
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import toggles.FeatureToggles

/** The anonymous toggles take their values from the app-wide toggle manager (the initializer's feature source). */
@RunWith(RobolectricTestRunner::class)
class FeatureToggleUpdatesTest {

    @Test
    fun anonymousTogglesSyncFromTheAppWideManager() {
        val context: Context = RuntimeEnvironment.getApplication()
        val storage = lazy { app.storage2.SharedPrefsFeatureStorage { context.getSharedPreferences(it, Context.MODE_PRIVATE) } }
        val held = SakFeatures.Type.FEATURE_CHOOSE_HOST.key
        val appWide = FeatureToggles.manager
        appWide.toggles[held] = FeatureToggles.Toggle(held, "ru", true)
        try {
            val manager = ToggleManager()
            manager.init(
                ToggleManager.Config(storage, false, "", SakFeatures(manager), FeatureToggleUpdatesProvider.instance, Schedulers.trampoline())
            )
            // With the trampoline scheduler the sync completes inside run(), so the copied values
            // can be read right after.
            FeatureManagerSyncTask(manager).run()

            assertFalse(manager.pendingSync)
            val synced = manager.toggles.getValue(held)
            assertEquals(true, synced.enabled)
            assertEquals("ru", synced.value)
        } finally {
            appWide.toggles.remove(held)
            appWide.resolvedToggles.clear()
        }
    }
}
