/*
 * Contract for adding listeners that run on a given executor, and for removing or unsubscribing
 * them.
 */
package analytics.event;

import java.util.concurrent.Executor;

public interface EventListenerRegistry {
    // region Contract
    void addListener(final Executor executor, final EventListener l);

    void removeListener(EventListener l);

    void unsubscribe(EventListener l);
    // endregion
}
