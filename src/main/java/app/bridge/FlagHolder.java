/*
 * Item consumer built from a receiver key and a flag; consume fails unless the item is a non-null
 * Receiver.
 */
package app.bridge;

import dispatch.ItemDispatch;

public final class FlagHolder implements ItemDispatch.ItemConsumer {
    public FlagHolder(Receiver.ReceiverKey receiverKey, boolean z) {
    }

    @Override
    public final void consume(Object obj) {
        ((Receiver) obj).getClass();
    }
}
