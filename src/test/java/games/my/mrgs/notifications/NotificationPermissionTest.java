package games.my.mrgs.notifications;

import static games.my.mrgs.SdkStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;

import callbacks.CallbackHubProvider;

import com.google.firebase.messaging.RemoteMessage;

import games.my.mrgs.MRGSUsers;
import games.my.mrgs.SdkStart;
import games.my.mrgs.notifications.internal.MRGSFCMIntentService;
import games.my.mrgs.notifications.internal.NotificationCenterImpl;
import games.my.mrgs.notifications.internal.NotificationCenterImpl2;
import games.my.mrgs.notifications.internal.PostPermissionActivity;

import java.util.Date;

import mrgs.MrgsActivityCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;

import stub.server.StubServer;

/**
 * On Android 13+ (the tests run on 35) the SDK's notifications start off and the game's first activity asks for the
 * notification permission; the player's grant turns them on. A local push is set for the time it was given, as a Date
 * or in unix seconds.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class NotificationPermissionTest {

    /** The alarms of the notification center (it keeps the context it was made with: the center is one per process). */
    private static ShadowAlarmManager alarms() {
        NotificationCenterImpl center = (NotificationCenterImpl) ((NotificationCenterImpl2) MRGSNotificationCenter.getInstance()).platformCenter;
        return shadowOf(center.context.getSystemService(AlarmManager.class));
    }

    @Test
    public void onceThePlayerGrantsThePermissionPushesAreShown() throws Exception {
        StubServer server = SdkStart.start();
        Application app = RuntimeEnvironment.getApplication();
        MRGSNotificationCenter center = MRGSNotificationCenter.getInstance();
        // Off, as a fresh install on Android 13+ has them (an earlier test of this process may have turned them on).
        center.disableNotifications(MRGSNotificationCenter.NOTIFICATIONS_TYPE_ALL);
        MRGSUsers.getInstance().setUserId("player-13");
        // as MRGSInitProvider does at process start; the game's first activity asks for the permission
        app.registerActivityLifecycleCallbacks(new MrgsActivityCallbacks(CallbackHubProvider.instance));
        ActivityController<Activity> game = Robolectric.buildActivity(Activity.class).setup();
        Intent ask = shadowOf(game.get()).getNextStartedActivity();
        assertEquals(PostPermissionActivity.class.getName(), ask.getComponent().getClassName());

        ActivityController<PostPermissionActivity> dialog = Robolectric.buildActivity(PostPermissionActivity.class, ask).setup();
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        dialog.get().onRequestPermissionsResult(1005, new String[]{Manifest.permission.POST_NOTIFICATIONS},
                new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        dialog.pause().stop().destroy();
        game.pause().stop(); // in the background, pushes are shown

        Bundle message = new Bundle();
        message.putString("ref", "77");
        message.putString("aps", "{\"alert\":\"A friend is online\"}");
        Robolectric.setupService(MRGSFCMIntentService.class).onMessageReceived(new RemoteMessage(message));
        center.addLocalPush(MRGSPushNotification.create("Daily reward", 78, new Date(System.currentTimeMillis() + 60_000)));
        center.addLocalPush(MRGSPushNotification.create("Your session is ready", 80, System.currentTimeMillis() / 1000 + 60));
        new java.util.ArrayList<>(alarms().getScheduledAlarms()).forEach(alarms()::fireAlarm);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        assertEquals("A friend is online", shadowOf(notifications).getNotification(77).extras.getString("android.text"));
        assertEquals("Daily reward", shadowOf(notifications).getNotification(78).extras.getString("android.text"));
        assertEquals("Your session is ready", shadowOf(notifications).getNotification(80).extras.getString("android.text"));
        await(() -> {
            synchronized (server.mrgs.calls) {
                return server.mrgs.calls.stream().anyMatch(call ->
                        "PushNotificationDidDelivered".equals(call.get("action")) && "77".equals(call.get("pushArtikulId")));
            }
        });
    }

    @Test
    public void aLocalPushGivenADateOrUnixSecondsIsSetForThatTime() throws Exception {
        SdkStart.start();
        MRGSNotificationCenter center = MRGSNotificationCenter.getInstance();
        center.enableNotifications(MRGSNotificationCenter.NOTIFICATIONS_TYPE_LOCAL);
        long at = System.currentTimeMillis() / 1000 * 1000 + 60_000;
        center.addLocalPush(MRGSPushNotification.create("Daily reward", 79, new Date(at)));
        assertEquals(at, alarms().peekNextScheduledAlarm().triggerAtTime);
        // a unix time in seconds, a minute and a second ahead
        center.addLocalPush(MRGSPushNotification.create("Your session is ready", 81, at / 1000 + 1));
        assertTrue(alarms().getScheduledAlarms().stream().anyMatch(alarm -> alarm.triggerAtTime == at + 1000));
    }
}
