package games.my.mrgs;

import static games.my.mrgs.SdkStart.APP_ID;
import static games.my.mrgs.SdkStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import app.tornerio.ConfigHolder;
import app.tornerio.core.MrgsUtils;

import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.tracker.CustomEvent;
import games.my.mrgs.tracker.EventTracker;
import games.my.mrgs.tracker.MRGSTracker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/**
 * The SDK started as the app starts it: its requests go out signed with the app secret (legacy
 * md5 form API and v2 HMAC JSON API) and the stand-in backend's answers come back into the SDK.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class MRGServiceStartTest {

    /**
     * This test's event waits in one of the tracker's lists (events of earlier tests may wait there
     * too: the tracker is one per process).
     */
    private static boolean eventPending() {
        java.util.Map<?, ?> pending = EventTracker.getInstance().pendingByEndpoint;
        synchronized (pending) {
            return pending.values().stream().anyMatch(list -> ((java.util.List<?>) list).stream()
                    .anyMatch(event -> event.toString().contains("level_done")));
        }
    }

    @Test
    public void startSendsSignedRequestsAndTakesTheAnswers() throws Exception {
        StubServer server = SdkStart.start();
        assertTrue(MRGService.getInstance().isInitialized());

        // v2: the config request is signed; the backend's config reaches the config manager.
        await(() -> ConfigHolder.instance != null && ConfigHolder.instance.getConfig() != null);
        synchronized (server.mrgs.apiCalls) {
            assertTrue(server.mrgs.apiCalls.stream().anyMatch(call -> call.startsWith("/api/" + APP_ID + "/config")));
        }

        // legacy: the user id is stored and sent as a signed userLogin.
        MRGSUsers.getInstance().setUserId("player-7");
        assertEquals("player-7", MRGSUsers.getInstance().getCurrentUserId());
        await(() -> {
            synchronized (server.mrgs.calls) {
                return server.mrgs.calls.stream().anyMatch(call ->
                        "userLogin".equals(call.get("action")) && "player-7".equals(call.get("userId")));
            }
        });

        // tracker: a custom event goes to the v2 custom event endpoint with the user id.
        MRGSTracker.trackEvent(new CustomEvent("level_done").setCustomString1("boss"));
        // (the tracker flushes by itself when its last flush is over a minute old)
        await(() -> eventPending() || eventSent(server));
        EventTracker.getInstance().flushPending();
        await(() -> eventSent(server));
    }

    @Test
    public void promoBannersReplyWithoutResponseIsSkipped() {
        MRGServiceImpl service = new MRGServiceImpl();
        service.loadDelegate = new MRGSServerData.MRGSServerDataDelegate() {
            @Override
            public void loadPromoBannersDidFinished(MRGSMap responseData) {
            }

            @Override
            public void loadServerDataDidFinished(MRGSMap responseData) {
            }
        };
        service.onError(new MRGSMap(), "{\"action\":\"PromoBanners\"}");
    }

    @Test
    public void replyWithTheLocalTimeGivesThatServerTime() {
        MRGServiceImpl service = new MRGServiceImpl();
        int now = MrgsUtils.currentUnixTime();
        service.onError(new MRGSMap(), "{\"action\":\"ServerData\",\"currentTime\":" + now + "}");
        assertTrue(String.valueOf(service.getServerTime()),
                Math.abs(service.getServerTime() - MrgsUtils.currentUnixTime()) <= 1);
    }

    private static boolean eventSent(StubServer server) {
        synchronized (server.mrgs.apiCalls) {
            return server.mrgs.apiCalls.stream().anyMatch(call ->
                    call.startsWith("/api/" + APP_ID + "/event/custom/add/") && call.contains("level_done")
                            && call.contains("player-7") && call.contains("boss"));
        }
    }
}
