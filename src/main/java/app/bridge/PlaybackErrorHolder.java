/*
 * Item consumer that keeps a receiver key together with an ExoPlaybackException. consume throws
 * ClassCastException or NullPointerException unless the item is a non-null Receiver.
 */
package app.bridge;

import dispatch.ItemDispatch;
import com.google.android.exoplayer2.ExoPlaybackException;

public final class PlaybackErrorHolder implements ItemDispatch.ItemConsumer {
    public final Object owner;
    public final Object error;

    public PlaybackErrorHolder(Receiver.ReceiverKey receiverKey, ExoPlaybackException exoPlaybackException) {
        this.owner = receiverKey;
        this.error = exoPlaybackException;
    }

    @Override
    public final void consume(Object obj) {
        ((Receiver) obj).getClass();
    }
}
