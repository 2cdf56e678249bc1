package app.tornerio.support;

import static games.my.mrgs.SdkStart.APP_ID;
import static games.my.mrgs.SdkStart.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSUsers;
import games.my.mrgs.SdkStart;
import games.my.mrgs.support.MRGSMyGamesSupport;
import games.my.mrgs.support.MRGSMyGamesSupportTicket;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.StubServer;

/**
 * Profile deletion through the support module: the request goes to the backend's deleteProfile with
 * the player and the device, the ticket it answers reaches the caller, and cancelling sends that
 * ticket to cancelProfileDeletion.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = android.app.Application.class)
public class ProfileDeletionTest {

    @Test
    public void deletionGivesTheServersTicketAndCancelSendsIt() throws Exception {
        StubServer server = SdkStart.start();
        // The backend's call list is the whole run's (other tests look for their own calls in it): this test reads past it.
        int earlier = server.mrgs.apiCalls.size();
        MRGSUsers.getInstance().setUserId("leaving-player");

        Object[] result = new Object[2];
        MRGSMyGamesSupport.getInstance().requestAccountDeletion((ticket, error) -> {
            result[1] = error;
            result[0] = ticket;
        });
        await(() -> result[0] != null || result[1] != null);
        assertNull(result[1]);
        MRGSMyGamesSupportTicket ticket = (MRGSMyGamesSupportTicket) result[0];
        // The server's ticket: cancellable for 30 days from its creation.
        assertEquals("DEL-" + ticket.getId(), ticket.getMask());
        assertEquals(30L * 24 * 3600 * 1000, ticket.getCancelUntil() - ticket.getCreatedAt());
        String delete = supportCalls(server, earlier).get(0);
        assertTrue(delete, delete.startsWith("/api/" + APP_ID + "/support/deleteProfile/ ")
                && delete.contains("\"userId\":\"leaving-player\"") && delete.contains("\"deviceId\":\""));

        List<MRGSError> cancelled = new CopyOnWriteArrayList<>();
        boolean[] done = new boolean[1];
        MRGSMyGamesSupport.getInstance().cancelAccountDeletionRequest(ticket.getId(), error -> {
            if (error != null) {
                cancelled.add(error);
            }
            done[0] = true;
        });
        await(() -> done[0]);
        assertTrue(cancelled.toString(), cancelled.isEmpty());
        String cancel = supportCalls(server, earlier).get(1);
        assertTrue(cancel, cancel.startsWith("/api/" + APP_ID + "/support/cancelProfileDeletion/ ")
                && cancel.contains("\"ticketId\":" + ticket.getId()) && cancel.contains("\"userId\":\"leaving-player\""));
    }

    /** The support calls the backend got after the first {@code earlier}, in order (the SDK's event and metric posts left aside). */
    private static List<String> supportCalls(StubServer server, int earlier) {
        List<String> calls = new ArrayList<>();
        synchronized (server.mrgs.apiCalls) {
            for (String call : server.mrgs.apiCalls.subList(earlier, server.mrgs.apiCalls.size())) {
                if (call.contains("/support/")) {
                    calls.add(call);
                }
            }
        }
        return calls;
    }
}
