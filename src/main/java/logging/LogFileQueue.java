package logging;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * Log files waiting for upload: those of this run first, then those left by earlier runs.
 */
public final class LogFileQueue {
    public final LinkedBlockingQueue<File> currentFiles = new LinkedBlockingQueue<>();
    public final LinkedBlockingQueue<File> storedFiles = new LinkedBlockingQueue<>();
    /** Whether files of earlier runs are uploaded too. */
    public volatile boolean sendStored;
}
