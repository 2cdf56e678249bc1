/*
 * Produces a number from a reader held in source, falling back across three accessors, and also
 * acts as an item consumer that checks for a Receiver. owner and source must be an o0_2 and a p0_2
 * when c runs.
 */
package app.bridge;

import dispatch.ItemDispatch;
import io.sentry.o0_2;
import io.sentry.p0_2;

public final class NumberFetcher implements ItemDispatch.ItemConsumer, o0_2.b_2 {
    public final Object owner;
    public final Object source;

    public NumberFetcher(Object obj, Object obj2) {
        this.owner = obj;
        this.source = obj2;
    }

    @Override
    public final Object c() {
        o0_2 target = (o0_2) this.owner;
        p0_2 reader = (p0_2) this.source;
        // Throws NullPointerException on a null owner before the reader is touched.
        target.getClass();
        // Tries each numeric accessor of the reader in turn until one succeeds.
        Number number;
        try {
            number = reader.X();
        } catch (Exception unused) {
            try {
                number = reader.S();
            } catch (Exception unused2) {
                // If g0 also throws, the exception leaves c, and no number is returned.
                number = reader.g0();
            }
        }
        return number;
    }

    @Override
    public final void consume(Object obj) {
        ((Receiver) obj).getClass();
    }
}
