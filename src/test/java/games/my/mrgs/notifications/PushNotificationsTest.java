package games.my.mrgs.notifications;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;

import games.my.mrgs.SdkStart;
import games.my.mrgs.notifications.internal.MRGSFCMIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A push that arrives while the game has set its own should-show listener: the listener decides.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class PushNotificationsTest {

    @Test
    public void theGamesListenerDecidesThatAPushIsShown() throws Exception {
        SdkStart.start();
        MRGSNotificationCenter center = MRGSNotificationCenter.getInstance();
        center.enableNotifications(MRGSNotificationCenter.NOTIFICATIONS_TYPE_REMOTE);
        center.setOnShouldShowListener((push, show) -> true);
        try {
            Bundle message = new Bundle();
            message.putString("ref", "91");
            message.putString("aps", "{\"alert\":\"Your session is ready\"}");
            Robolectric.setupService(MRGSFCMIntentService.class).onMessageReceived(new RemoteMessage(message));
        } finally {
            center.setOnShouldShowListener(null);
        }

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        assertEquals("Your session is ready", shadowOf(notifications).getNotification(91).extras.getString("android.text"));
    }
}
