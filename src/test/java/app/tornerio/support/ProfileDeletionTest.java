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

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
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
        List<String> seen = new CopyOnWriteArrayList<>();
        // The backend's support answers: a ticket for a deletion, the cancelled ticket for a cancel.
        server.register("/api/" + APP_ID + "/support/", request -> {
            seen.add(request.path + " " + request.bodyText());
            boolean delete = request.path.endsWith("/deleteProfile/");
            Map<String, Object> ticket = new LinkedHashMap<>();
            ticket.put("id", 77);
            ticket.put("mask", "DEL-77");
            ticket.put("dateline", 1700000000);
            ticket.put("cancel_to", 1700600000);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("action", delete ? "support_deleteProfile" : "support_cancelProfileDeletion");
            answer.put("response", delete ? java.util.Collections.singletonMap("ticket", ticket)
                    : java.util.Collections.singletonMap("tickets", java.util.Collections.singletonList(ticket)));
            return StubServer.Response.json(answer);
        });
        MRGSUsers.getInstance().setUserId("leaving-player");

        Object[] result = new Object[2];
        MRGSMyGamesSupport.getInstance().requestAccountDeletion((ticket, error) -> {
            result[1] = error;
            result[0] = ticket;
        });
        await(() -> result[0] != null || result[1] != null);
        assertNull(result[1]);
        MRGSMyGamesSupportTicket ticket = (MRGSMyGamesSupportTicket) result[0];
        assertEquals(77, ticket.getId());
        assertEquals("DEL-77", ticket.getMask());
        assertEquals(1700600000000L, ticket.getCancelUntil());
        String delete = seen.get(0);
        assertTrue(delete, delete.startsWith("/api/" + APP_ID + "/support/deleteProfile/ ")
                && delete.contains("\"userId\":\"leaving-player\"") && delete.contains("\"deviceId\":\""));

        List<MRGSError> cancelled = new CopyOnWriteArrayList<>();
        boolean[] done = new boolean[1];
        MRGSMyGamesSupport.getInstance().cancelAccountDeletionRequest(77, error -> {
            if (error != null) {
                cancelled.add(error);
            }
            done[0] = true;
        });
        await(() -> done[0]);
        assertTrue(cancelled.toString(), cancelled.isEmpty());
        String cancel = seen.get(1);
        assertTrue(cancel, cancel.startsWith("/api/" + APP_ID + "/support/cancelProfileDeletion/ ")
                && cancel.contains("\"ticketId\":77") && cancel.contains("\"userId\":\"leaving-player\""));
    }
}
