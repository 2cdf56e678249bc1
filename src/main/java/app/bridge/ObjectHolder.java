/*
 * Item consumer that keeps one object from its constructor; consume throws unless the item is a
 * non-null Receiver.
 */
package app.bridge;

import dispatch.ItemDispatch;

public final class ObjectHolder implements ItemDispatch.ItemConsumer {
    public final Object value;

    public ObjectHolder(Receiver.ReceiverKey receiverKey, Object obj, long j) {
        this.value = obj;
    }

    @Override
    public final void consume(Object obj) {
        ((Receiver) obj).getClass();
    }
}
