/*
 * Item consumer that keeps a receiver key and one extra object; consume only checks that the item
 * is a Receiver.
 */
package app.bridge;

import dispatch.ItemDispatch;

public final class DualRefHolder implements ItemDispatch.ItemConsumer {
    public final Object first;
    public final Object second;

    public DualRefHolder(Receiver.ReceiverKey receiverKey, Object obj) {
        this.first = receiverKey;
        this.second = obj;
    }

    /**
     * The cast throws ClassCastException for a non-Receiver item, and getClass throws
     * NullPointerException for a null one.
     */
    @Override
    public final void consume(Object obj) {
        ((Receiver) obj).getClass();
    }
}
