package app.ui.util;

/**
 * Holds the main thread once it has been looked up (CloseableRegistry caches it here).
 */
public final class TransferMessageHandler {
    public static volatile Thread mainThread;

    private TransferMessageHandler() {
    }
}
