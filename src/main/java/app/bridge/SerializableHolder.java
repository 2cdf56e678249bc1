/*
 * Item consumer that keeps a receiver key and a Serializable payload; consume throws
 * ClassCastException or NullPointerException unless the item is a non-null Receiver.
 */
package app.bridge;

import dispatch.ItemDispatch;

import java.io.Serializable;

public final class SerializableHolder implements ItemDispatch.ItemConsumer {
    public final Serializable payload;
    public final Object owner;

    public SerializableHolder(Receiver.ReceiverKey receiverKey, Serializable serializable) {
        this.owner = receiverKey;
        this.payload = serializable;
    }

    @Override
    public final void consume(Object obj) {
        ((Receiver) obj).getClass();
    }
}
