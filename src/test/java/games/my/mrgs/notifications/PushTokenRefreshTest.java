package games.my.mrgs.notifications;

import static games.my.mrgs.SdkStart.await;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import callbacks.CallbackHubProvider;

import com.google.firebase.messaging.FirebaseMessagingService;

import games.my.mrgs.SdkStart;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import mrgs.MrgsActivityCallbacks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/**
 * A push token that Firebase hands to the app (through the one service the manifest gives its
 * messaging events) reaches the SDK's backend while the app is in front.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class PushTokenRefreshTest {

    private static List<Map<String, String>> calls(StubServer server) {
        synchronized (server.mrgs.calls) {
            return new ArrayList<>(server.mrgs.calls);
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void refreshedTokenIsSentToTheBackend() throws Exception {
        StubServer server = SdkStart.start();
        Application app = RuntimeEnvironment.getApplication();
        // as MRGSInitProvider does at process start; the app's first activity brings it to the front
        app.registerActivityLifecycleCallbacks(new MrgsActivityCallbacks(CallbackHubProvider.instance));
        Robolectric.buildActivity(Activity.class).setup();

        List<ResolveInfo> services = app.getPackageManager().queryIntentServices(
                new Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.getPackageName()), 0);
        assertEquals(1, services.size());
        Class<? extends Service> type = (Class<? extends Service>) Class.forName(services.get(0).serviceInfo.name);
        FirebaseMessagingService service = (FirebaseMessagingService) Robolectric.setupService(type);

        service.onNewToken("fcm-token-42");

        await(() -> calls(server).stream().anyMatch(call ->
                "deviceToken".equals(call.get("action")) && "fcm-token-42".equals(call.get("deviceToken"))));
    }
}
