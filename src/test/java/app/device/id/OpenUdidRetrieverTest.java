package app.device.id;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import games.my.mrgs.internal.MRGServiceImpl;
import games.my.mrgs.internal.OpenUdidResultConsumer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The device's OpenUDID: a stored placeholder id is not used, and the id chosen is kept for later runs. */
@RunWith(RobolectricTestRunner.class)
public class OpenUdidRetrieverTest {
    private static final String PLACEHOLDER = "00000000-0000-0000-0000-000000000000";

    @Before
    public void setUp() {
        MRGServiceImpl.setAppContext(RuntimeEnvironment.getApplication());
        // no advertising or vendor id on this device (as for a user who opted out)
        FirstIdProvider.getInstance().delegate = new EmptyIdProvider();
        SecondIdProvider.getInstance().delegate = new EmptyIdProvider();
    }

    private static String retrieve(OpenUdidManager manager) {
        String[] got = new String[1];
        new OpenUdidRetriever(manager, new OpenUdidResultConsumer(id -> got[0] = id), false, RuntimeEnvironment.getApplication()).run();
        return got[0];
    }

    @Test
    public void storedPlaceholderIsReplacedAndNewIdKept() {
        OpenUdidCache.saveOpenUdid(PLACEHOLDER);
        OpenUdidManager manager = new OpenUdidManager();
        manager.anonymized = true;

        String id = retrieve(manager);

        assertNotNull(id);
        assertNotEquals(PLACEHOLDER, id);
        // the next start reads the same id from storage
        assertEquals(id, retrieve(new OpenUdidManager()));
    }
}
