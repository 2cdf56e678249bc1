package app.prefs

import android.content.Context
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PrefsStoresTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    @Test
    fun pendingIntentActionSurvivesANewStoreAndClears() {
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

    @Test
    fun authTokensAreKeptAndNullRemovesThem() {
        val storage = SharedPrefsAuthStorage(context)
        storage.accessToken = "access"
        storage.refreshToken = "refresh"
        storage.accessTokenExpiry = 1234L
        val reread = SharedPrefsAuthStorage(context)
        assertEquals("access", reread.accessToken)
        assertEquals("refresh", reread.refreshToken)
        assertEquals(1234L, reread.accessTokenExpiry)
        reread.refreshToken = null
        assertNull(SharedPrefsAuthStorage(context).refreshToken)
        reread.accessTokenExpiry = 0L
        assertNull(SharedPrefsAuthStorage(context).accessTokenExpiry)
    }

    @Test
    fun queueLauncherIdIsForgottenWhenSetToNull() {
        val queue = QueuePrefs(context)
        assertNull(queue.getQueueLauncherId())
        queue.setQueueLauncherId(7)
        assertEquals(7, QueuePrefs(context).getQueueLauncherId())
        queue.setQueueLauncherId(null)
        assertNull(QueuePrefs(context).getQueueLauncherId())
        assertFalse(queue.prefs.contains("KEY_QUEUE_LAUNCHER_ID"))
    }
}
