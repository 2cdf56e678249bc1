/*
 * Each test calls SdkStart.start first and then works on the MRGSNotificationCenter singleton. One
 * test flips the shadow NotificationManager setting and reads the center's answer. One writes a
 * stored flag before reading the permission settings. One passes a Firebase message straight to
 * the FCM service and reads the posted notification back by its id. Because the center is shared
 * by the whole process, a listener a test sets is put back in a finally block.
 */
package games.my.mrgs.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import app.tornerio.core.MrgsUtils;

import com.google.firebase.messaging.RemoteMessage;

import games.my.mrgs.SdkStart;
import games.my.mrgs.notifications.internal.MRGSFCMIntentService;
import games.my.mrgs.notifications.internal.MRGSNotificationSettings;
import games.my.mrgs.notifications.internal.NotificationCenterImpl;
import games.my.mrgs.notifications.internal.NotificationCenterImpl2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The SDK start creates the notifications module by class name, and the library screen's question
 * (are notifications on?) is answered from the system's notification settings; a push is shown as the
 * game's should-show listener decides.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class MRGSNotificationCenterTest {

    @Test
    public void startedCenterReadsTheSystemSetting() throws Exception {
        SdkStart.start();
        Application app = RuntimeEnvironment.getApplication();
        MRGSNotificationCenter center = MRGSNotificationCenter.getInstance();
        // The casts throw ClassCastException, failing the test, unless getInstance returns a
        // NotificationCenterImpl2 whose platformCenter is a NotificationCenterImpl.
        assertTrue(((NotificationCenterImpl2) center).platformCenter instanceof NotificationCenterImpl);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Checking off and then on shows that the answer follows the system setting on each call
        // rather than staying at one value.
        shadowOf(manager).setNotificationsEnabled(false);
        assertFalse(center.areNotificationsEnabled(app));
        shadowOf(manager).setNotificationsEnabled(true);
        assertTrue(center.areNotificationsEnabled(app));
    }

    // After the player refused the permission, the settings are read with no activity in front.
    @Test
    public void settingsAfterARefusalAreReadWithNoActivity() throws Exception {
        SdkStart.start();
        // The test depends on this being the key and value the SDK reads: with it set, the status
        // is DENIED and no new request is allowed.
        MrgsUtils.writeBooleanPref("post_notification_request_was_show", true);

        MRGSNotificationSettings settings = MRGSNotificationCenter.getInstance().getNotificationSettings();
        assertEquals(MRGSNotificationSettings.AuthorizationStatus.DENIED, settings.getAuthorizationStatus());
        assertFalse(settings.canRequestPermission());
    }

    // A push that arrives while the game has set its own should-show listener: the listener decides.
    @Test
    public void theGamesListenerDecidesThatAPushIsShown() throws Exception {
        SdkStart.start();
        MRGSNotificationCenter center = MRGSNotificationCenter.getInstance();
        center.enableNotifications(MRGSNotificationCenter.NOTIFICATIONS_TYPE_REMOTE);
        // The listener accepts every push, so a shown notification proves the listener's answer
        // was used.
        center.setOnShouldShowListener((push, show) -> true);
        try {
            Bundle message = new Bundle();
            // The ref value 91 becomes the id read back below, and the alert field of the aps JSON
            // becomes the notification's text.
            message.putString("ref", "91");
            message.putString("aps", "{\"alert\":\"Your session is ready\"}");
            Robolectric.setupService(MRGSFCMIntentService.class).onMessageReceived(new RemoteMessage(message));
        } finally {
            // Clearing the listener keeps this test's decision from reaching later tests that use
            // the same center.
            center.setOnShouldShowListener(null);
        }

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        // The key android.text is Notification.EXTRA_TEXT, the body line of the posted
        // notification.
        assertEquals("Your session is ready", shadowOf(notifications).getNotification(91).extras.getString("android.text"));
    }
}
