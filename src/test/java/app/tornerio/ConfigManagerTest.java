/*
 * Tests how ConfigManager takes a config answer. The raw JSON is passed to onError, and the
 * manager keeps the parsed config and notifies each listener once. A fresh ConfigManager then
 * reads the kept copy. An answer without the config action or without a non-empty response leaves
 * getConfig null and calls no listener.
 */
package app.tornerio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import games.my.mrgs.MRGSMap;
import games.my.mrgs.internal.MRGServiceImpl;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SDK's remote config: the server's answer is kept (also for the next start) and handed on. */
@RunWith(RobolectricTestRunner.class)
public class ConfigManagerTest {
    @Before
    public void setUp() {
        // The SDK is given the application context before any ConfigManager is built; the copy the
        // second manager reads back is kept through it.
        MRGServiceImpl.setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void configAnswerIsHandedOnAndReadBackAtNextStart() {
        ConfigManager manager = new ConfigManager();
        List<MRGSConfig> seen = new ArrayList<>();
        // The list records every config a listener is handed, so its size counts the
        // notifications.
        manager.listeners.add(seen::add);

        manager.onError(new MRGSMap(), "{\"action\":\"config\",\"response\":{\"platformTitle\":\"android\",\"testProject\":true}}");

        assertEquals("android", manager.getConfig().platformTitle);
        assertEquals(1, seen.size());
        // a new manager (the next start) reads the saved, encrypted copy
        MRGSConfig saved = new ConfigManager().getConfig();
        // Both fields survive the round trip, so the kept copy holds the whole response and not
        // just the title.
        assertEquals("android", saved.platformTitle);
        assertTrue(saved.testProject);
    }

    @Test
    public void answerWithoutConfigChangesNothing() {
        ConfigManager manager = new ConfigManager();
        List<MRGSConfig> seen = new ArrayList<>();
        manager.listeners.add(seen::add);

        // An empty response object, a missing response and a missing action are each ignored.
        manager.onError(new MRGSMap(), "{\"action\":\"config\",\"response\":{}}");
        manager.onError(new MRGSMap(), "{\"action\":\"config\"}");
        manager.onError(new MRGSMap(), "{\"response\":{\"platformTitle\":\"android\"}}");

        assertNull(manager.getConfig());
        assertTrue(seen.isEmpty());
    }
}
