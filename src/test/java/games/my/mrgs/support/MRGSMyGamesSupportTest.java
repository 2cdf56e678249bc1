package games.my.mrgs.support;

import static games.my.mrgs.SdkStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.MRGService;
import games.my.mrgs.MRGServiceParams;
import games.my.mrgs.SdkStart;
import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.Module;
import games.my.mrgs.notifications.MRGSPushNotificationHandler;
import games.my.mrgs.support.internal.MyGamesSupportDelegate;
import games.my.mrgs.support.internal.MyGamesSupportImpl;
import games.my.mrgs.support.internal.UninitializedMyGamesSupport;
import games.my.mrgs.support.internal.ui.support.MyGamesSupportActivity;
import games.my.mrgs.support.internal.ui.support.v2.SupportFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import payload.NotificationPayloadModule;

import stub.server.StubServer;

/**
 * The help screen's job: MRGSMyGamesSupport.show opens the support screen, which signs the player in
 * at the SDK backend and opens the widget with the code it got; closing it tells the caller, with no
 * error.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class MRGSMyGamesSupportTest {

    @Test
    public void showOpensTheWidgetSignedInForThePlayer() throws Exception {
        StubServer server = SdkStart.start();
        MRGSUsers.getInstance().setUserId("support-player");
        MRGSMyGamesSupport.getInstance().setCustomUserId("support-player");
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<MRGSError> results = new ArrayList<>();
        boolean[] closed = new boolean[1];

        MRGSMyGamesSupportWidgetConfig config = MRGSMyGamesSupportWidgetConfig.newInstance();
        MRGSMyGamesSupport.getInstance().show(caller, config, error -> {
            results.add(error);
            closed[0] = true;
        });
        Intent started = shadowOf(caller).getNextStartedActivity();
        assertEquals(MyGamesSupportActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<MyGamesSupportActivity> screen = Robolectric.buildActivity(MyGamesSupportActivity.class, started).setup();
        try {
            SupportFragment fragment = (SupportFragment) screen.get().getSupportFragmentManager().getFragments().get(0);
            await(() -> shadowOf(fragment.webView).getLastLoadedUrl() != null);
            Uri widget = Uri.parse(shadowOf(fragment.webView).getLastLoadedUrl());
            assertTrue(widget.getPath().endsWith("/api/auth"));
            assertEquals("support-player", server.mrgs.supportCodes.get(widget.getQueryParameter("code")));
        } finally {
            screen.pause().stop().destroy();
        }
        await(() -> closed[0]);
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }

    // Called before the support module has started, show hands the caller the not-initialized error.
    @Test
    public void showBeforeTheModuleStartsReportsTheError() throws Exception {
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<MRGSError> results = new ArrayList<>();

        new UninitializedMyGamesSupport().show(caller, results::add);
        await(() -> !results.isEmpty());
        assertEquals(-1, results.get(0).getErrorCode());
    }

    // A support notification the player opens reaches the support module (the notification handler
    // hands the payload to the SDK's modules): the ticket link is kept for the support screen.
    @Test
    public void anOpenedSupportNotificationReachesTheSupportModule() throws Exception {
        SdkStart.start();
        MRGSMap payload = new MRGSMap("ref", "support");
        payload.put("url", "https://support.example/tickets/77");

        new MRGSPushNotificationHandler.MRGSPushNotificationDelegateWrappter("SupportTest")
                .clickOnNotification(7, "Support", "Your ticket has an answer", payload, false);

        MyGamesSupportImpl support = (MyGamesSupportImpl) ((MyGamesSupportDelegate) MRGSMyGamesSupport.getInstance()).delegate;
        assertEquals("https://support.example/tickets/77", support.notificationParams.get("url"));
    }

    // A rotation recreates the support screen while it stays open: the caller hears only of the real close.
    @Test
    public void aRotationIsNotReportedAsAClose() throws Exception {
        SdkStart.start();
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<MRGSError> results = new ArrayList<>();
        // A preset code opens the widget with no sign-in request, so none is left to answer the next test.
        MRGSMyGamesSupportWidgetConfig config = MRGSMyGamesSupportWidgetConfig.newInstance();
        config.setAuthCode("rotation-code");
        MRGSMyGamesSupport.getInstance().show(caller, config, results::add);
        ActivityController<MyGamesSupportActivity> screen =
                Robolectric.buildActivity(MyGamesSupportActivity.class, shadowOf(caller).getNextStartedActivity()).setup();

        screen.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(results.isEmpty());
        screen.pause().stop().destroy();
        await(() -> !results.isEmpty());
        assertEquals(1, results.size());
        assertNull(results.get(0));
    }

    // A sign-in the support screen could not make closes it with the error dialog the caller asked for:
    // with no texts of the caller's own, the dialog gives the screen's title and, below it, its message.
    @Test
    public void aFailedSignInShowsTheErrorDialogWithItsMessage() throws Exception {
        SdkStart.start();
        FragmentActivity caller = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        List<MRGSError> results = new ArrayList<>();
        MRGSMyGamesSupportWidgetConfig config = MRGSMyGamesSupportWidgetConfig.newInstance();
        config.setAuthCode("error-code");
        config.setShowErrorDialog(true);
        MRGSMyGamesSupport.getInstance().show(caller, config, results::add);
        ActivityController<MyGamesSupportActivity> screen =
                Robolectric.buildActivity(MyGamesSupportActivity.class, shadowOf(caller).getNextStartedActivity()).setup();

        screen.get().presenter.onError(new java.io.IOException("timeout"));
        shadowOf(Looper.getMainLooper()).idle();
        screen.pause().stop().destroy();
        await(() -> !results.isEmpty());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Support is unavailable", shadowOf(dialog).getTitle().toString());
        assertEquals("Please try again later.", shadowOf(dialog).getMessage().toString());
    }

    // A notification opened before the app has set its delegate reaches the payload modules once, when it is
    // opened: the delegate set later hears of the click, and the modules are not told of it a second time.
    @Test
    public void aNotificationOpenedBeforeTheDelegateReachesThePayloadModulesOnce() throws Exception {
        SdkStart.start();
        PayloadRecorder recorder = new PayloadRecorder();
        List<Module> modules = ((MRGServiceImpl) MRGService.getInstance()).dispatcher.modules;
        modules.add(recorder);
        try {
            MRGSPushNotificationHandler.MRGSPushNotificationDelegateWrappter wrapper =
                    new MRGSPushNotificationHandler.MRGSPushNotificationDelegateWrappter("ReplayTest");
            MRGSMap payload = new MRGSMap("ref", "news");
            wrapper.clickOnNotification(8, "News", "Something new", payload, false);
            assertEquals(1, recorder.payloads.size());

            List<Integer> clicked = new ArrayList<>();
            wrapper.setDelegateEx(new MRGSPushNotificationHandler.MRGSPushNotificationDelegate() {
                @Override
                public void clickOnNotification(int pushId, String title, String message, MRGSMap developerPayload, boolean local) {
                    clicked.add(pushId);
                }

                @Override
                public void receivedNotification(int pushId, String title, String message, MRGSMap developerPayload, boolean local) {
                }
            });
            assertEquals(Arrays.asList(8), clicked);
            assertEquals(1, recorder.payloads.size());
        } finally {
            modules.remove(recorder);
        }
    }

    /** A module that keeps the payloads of the notifications it is told of. */
    private static final class PayloadRecorder implements Module, NotificationPayloadModule {
        final List<MRGSMap> payloads = new ArrayList<>();

        @Override
        public void handlePayload(MRGSMap payload) {
            payloads.add(payload);
        }

        @Override
        public String getName() {
            return "PayloadRecorder";
        }

        @Override
        public String getVersion() {
            return "1";
        }

        @Override
        public boolean initialize(MRGServiceImpl service, MRGServiceParams options, HashMap root, HashMap user) {
            return true;
        }
    }
}
