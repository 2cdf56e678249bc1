/*
 * Item consumer constructed from a receiver key, an ExoPlayer Format and a decoder reuse
 * evaluation; consume throws unless the item is a non-null Receiver.
 */
package app.bridge;

import com.google.android.exoplayer2.decoder.DecoderReuseEvaluation;
import dispatch.ItemDispatch;
import com.google.android.exoplayer2.Format;

public final class FormatSetup implements ItemDispatch.ItemConsumer {
    public FormatSetup(Receiver.ReceiverKey receiverKey, Format format, DecoderReuseEvaluation configEntry) {
    }

    @Override
    public final void consume(Object obj) {
        ((Receiver) obj).getClass();
    }
}
