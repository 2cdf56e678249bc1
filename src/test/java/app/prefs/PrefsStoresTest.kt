/*
 * Checks that the pending intent action kept by IntentPrefs is read back by a fresh IntentPrefs
 * over the same context, so it lives in storage and not in one object. Each save replaces the
 * previous action of any kind, and clear leaves no action.
 */
package app.prefs

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsStoresTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun pendingIntentActionSurvivesANewStoreAndClears() {
        // A new IntentPrefs is made for every call, so each read proves the value went through
        // storage the instances share.
        IntentPrefs(context).saveRemoteGamepadMode("host.local", "7000", "gamepad")
        assertEquals(
            IntentAction.RemoteGamepadMode("host.local", "7000", "gamepad"),
            IntentPrefs(context).getAction()
        )
        IntentPrefs(context).saveGamePlay(42)
        assertEquals(IntentAction.GamePlay(42), IntentPrefs(context).getAction())
        IntentPrefs(context).saveBuyTariff()
        assertEquals(IntentAction.BuyTariff, IntentPrefs(context).getAction())
        IntentPrefs(context).clear()
        assertNull(IntentPrefs(context).getAction())
    }
}
