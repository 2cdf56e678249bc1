package games.my.mrgs;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start settings are stored as this JSON and read back when the SDK starts again (a push, say). */
@RunWith(RobolectricTestRunner.class)
public class MRGServiceParamsTest {

    @Test
    public void storedSettingsReadBackAsSet() throws Exception {
        MRGServiceParams params = MRGServiceParams.init("app", "secret", MRGSPlatform.ANDROID);
        params.setDeferredPushStart(true);
        params.setClearNotificationTrayEnabled(false);
        params.setUserAnonymizationEnabled(true);

        MRGServiceParams back = MRGServiceParams.from(params.toJson());

        assertTrue(back.isDeferredPushStart());
        assertFalse(back.isClearNotificationTrayEnabled());
        assertTrue(back.isUserAnonymizationEnabled());
    }
}
