/*
 * Item consumer keeping a receiver key plus two more objects; consume throws ClassCastException or
 * NullPointerException unless the item is a non-null Receiver.
 */
package app.bridge;

import dispatch.ItemDispatch;

public final class TripleHolder implements ItemDispatch.ItemConsumer {
    /**
     * first holds the receiver key, while second and third hold the two constructor objects in
     * order.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public TripleHolder(Receiver.ReceiverKey receiverKey, Object obj, Object obj2) {
        this.first = receiverKey;
        this.second = obj;
        this.third = obj2;
    }

    @Override
    public final void consume(Object obj) {
        ((Receiver) obj).getClass();
    }
}
