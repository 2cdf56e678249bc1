/*
 * Item consumer whose stored mode picks one of two branches in consume; each branch checks that
 * the item is a non-null Receiver.
 */
package app.bridge;

import dispatch.ItemDispatch;

public final class IntSwitchCallback implements ItemDispatch.ItemConsumer {
    /**
     * 0 takes the first branch, and every other value, negatives included, takes the default
     * branch.
     */
    public final int mode;

    public IntSwitchCallback(Receiver.ReceiverKey receiverKey, int i) {
        this.mode = i;
    }

    @Override
    public final void consume(Object obj) {
        switch (this.mode) {
            case 0:
                ((Receiver) obj).getClass();
                return;
            default:
                ((Receiver) obj).getClass();
                return;
        }
    }
}
