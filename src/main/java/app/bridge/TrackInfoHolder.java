/*
 * Item consumer holding a TrackInfo; consume checks for a non-null Receiver and then reads the
 * info's value.
 */
package app.bridge;

import dispatch.ItemDispatch;
import media.TrackInfo;

public final class TrackInfoHolder implements ItemDispatch.ItemConsumer {
    public final TrackInfo info;

    public TrackInfoHolder(Receiver.ReceiverKey receiverKey, TrackInfo trackInfo) {
        this.info = trackInfo;
    }

    @Override
    public final void consume(Object obj) {
        ((Receiver) obj).getClass();
        // A null info throws NullPointerException here, after the Receiver check has passed.
        int i = this.info.value;
    }
}
