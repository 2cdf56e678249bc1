/*
 * Parses JSON text with MRGSJson into MRGSMap and MRGSList values, then reads them by key, by path
 * and by list index. It also checks the round trip through asJsonString() and that malformed input
 * gives null.
 */
package games.my.mrgs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import games.my.mrgs.utils.MRGSJson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The SDK's JSON helpers turn backend replies into MRGSMap/MRGSList trees and back. */
@RunWith(RobolectricTestRunner.class)
public class MRGSJsonTest {

    @Test
    public void replyBecomesNestedMapAndRoundTrips() {
        MRGSMap reply = MRGSJson.mapWithString(
                "{\"action\":\"ServerData\",\"response\":{\"client\":{\"bonus\":5}},\"list\":[1,\"a\",{\"k\":\"v\"}]}");

        assertEquals("ServerData", reply.valueForKey("action"));
        assertEquals(5, reply.getFromPath("response", "client", "bonus"));
        // A path through a missing key gives null rather than an exception.
        assertNull(reply.getFromPath("response", "missing", "bonus"));
        MRGSList list = (MRGSList) reply.get("list");
        assertEquals(3, list.size());
        // Objects nested inside a list are parsed into MRGSMap as well.
        assertTrue(list.get(2) instanceof MRGSMap);

        MRGSMap again = MRGSJson.mapWithString(reply.asJsonString());
        // The map rebuilt from asJsonString() is expected to equal the first one, nested values
        // included.
        assertEquals(reply, again);
    }

    @Test
    public void malformedOrEmptyTextGivesNull() {
        assertNull(MRGSJson.mapWithString(""));
        assertNull(MRGSJson.mapWithString("{not json"));
        // listWithString given an object instead of an array also gives null.
        assertNull(MRGSJson.listWithString("{\"a\":1}"));
    }
}
