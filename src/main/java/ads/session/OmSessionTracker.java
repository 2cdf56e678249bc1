/*
 * Holds per-session OM state: an enabled flag fixed at construction, plus a started flag and the
 * current AdSession, which callers set.
 */
package ads.session;

import com.iab.omid.library.vungle.adsession.AdSession;

import java.util.concurrent.TimeUnit;

public final class OmSessionTracker implements OmSessionListener {
    // region Properties
    public static final long INTERVAL_MS = TimeUnit.SECONDS.toMillis(1);

    public final boolean enabled;
    public boolean started;
    public AdSession session;
    // endregion

    // region Constructor
    public OmSessionTracker(boolean p) {
        this.enabled = p;
    }
    // endregion

    // region Exterior Type(s)
    public static final class Config {
    }
    // endregion
}
