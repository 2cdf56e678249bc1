package games.my.mrgs.support.internal;

import games.my.mrgs.MRGSError;
import games.my.mrgs.support.MRGSMyGamesSupportTicket;
import games.my.mrgs.utils.optional.BiConsumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Delivers one deletion result to every waiting callback. The list is a copy, so new requests can
 * queue while this runs.
 */
public final class TicketCallbacksRunnable implements Runnable {
    public final List callbacks;
    public final MRGSError error;
    public final MRGSMyGamesSupportTicket ticket;

    public TicketCallbacksRunnable(final ArrayList callbacks, final MyGamesSupportTicketImpl ticket, final MRGSError error) {
        this.callbacks = callbacks;
        this.ticket = ticket;
        this.error = error;
    }

    @Override
    public void run() {
        // Callbacks run in list order. An exception thrown by one stops the rest.
        for (Iterator it = callbacks.iterator(); it.hasNext(); ) {
            final BiConsumer callback = (BiConsumer) it.next();
            callback.accept(ticket, error);
        }
    }
}
