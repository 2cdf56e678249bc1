package app.bridge;

/** A playback-event listener; events carry a key saying when and where they happened. */
public interface Receiver {
    /** When and for which playback item an event happened. */
    final class ReceiverKey {
    }

    /** What a receiver is set up with. */
    final class Params {
    }
}
