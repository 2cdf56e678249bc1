/*
 * Item consumer that keeps a list from its constructor; consume only requires a non-null Receiver
 * item.
 */
package app.bridge;

import dispatch.ItemDispatch;

import java.util.List;

public final class ListHolder implements ItemDispatch.ItemConsumer {
    public final List items;

    public ListHolder(Receiver.ReceiverKey receiverKey, List list) {
        this.items = list;
    }

    @Override
    public final void consume(Object obj) {
        ((Receiver) obj).getClass();
    }
}
