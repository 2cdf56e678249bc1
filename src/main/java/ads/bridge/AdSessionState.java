/*
 * Bundles an o_2 advertisement, an a_2 repository and its n_2 callback with a started flag and a
 * last-seen time, all shared through public fields.
 */
package ads.bridge;

import com.vungle.warren.model.o_2;
import com.vungle.warren.persistence.a_2;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AdSessionState {
    public final o_2 advertisement;
    /**
     * Starts as true, and an AtomicBoolean lets several threads test and flip it in one step, for
     * example with compareAndSet.
     */
    public final AtomicBoolean isStarted = new AtomicBoolean(true);

    public final a_2 repository;

    public final a_2.n_2 callback;
    /**
     * Starts at 0, since the constructor never sets it.
     */
    public long lastSeenTime;

    public AdSessionState(o_2 advertisement, a_2 repository,
                          a_2.n_2 callback) {
        this.advertisement = advertisement;
        this.repository = repository;
        this.callback = callback;
    }
}
