package app.notifications

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.prefs.NotificationSettingsPrefs
import app.prefs.OfferwallSettingsPrefs
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotificationSettingsImplTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    private fun settings() =
        NotificationSettingsImpl(NotificationSettingsPrefs(context), OfferwallSettingsPrefs(context))

    @Test
    fun flagsHaveTheirDefaultsAndAreStored() {
        val settings = settings()
        assertFalse(settings.isMessagesNotificationEnabled())
        assertTrue(settings.isSoundNotificationEnabled())
        assertTrue(settings.isOfferwallEnabled())

        settings.setNotificationsEnabled(true)
        settings.setSoundNotificationEnabled(false)
        settings.clearOfferwallSettings()

        val reread = settings()
        assertTrue(reread.isMessagesNotificationEnabled())
        assertFalse(reread.isSoundNotificationEnabled())
        assertFalse(reread.isOfferwallEnabled())
    }
}
