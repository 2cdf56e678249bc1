/*
 * Item consumer built from a receiver key and an int; consume throws unless its item is a non-null
 * Receiver.
 */
package app.bridge;

import dispatch.ItemDispatch;

public final class IndexHolder implements ItemDispatch.ItemConsumer {
    public IndexHolder(Receiver.ReceiverKey receiverKey, int i) {
    }

    @Override
    public final void consume(Object obj) {
        ((Receiver) obj).getClass();
    }
}
