package logging;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;

/**
 * Writes the SDK's log lines to files in "MRGServiceLogs/" while the backend asks for debug
 * output; a full file is queued for upload with the LogToServer action.
 */
public final class LogFileSink implements LogFileStore {
    private static final long MAX_FILE_SIZE = 64 * 1024;

    /** Switches set by the backend's replies. */
    public static final class Settings {
        public volatile boolean debugOutput;
    }

    public final Settings settings = new Settings();
    public final LogFileQueue queue = new LogFileQueue();
    private final File dir;
    private File current;

    public LogFileSink(Context context) {
        dir = new File(context.getFilesDir(), "MRGServiceLogs");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IllegalStateException("Cannot create " + dir);
        }
        File[] old = dir.listFiles();
        if (old != null) {
            for (File file : old) {
                queue.storedFiles.add(file);
            }
        }
    }

    @Override
    public synchronized void write(String message) {
        if (!settings.debugOutput) {
            return;
        }
        if (current == null) {
            current = new File(dir, "log_" + System.currentTimeMillis() + ".txt");
        }
        try (Writer writer = new FileWriter(current, true)) {
            writer.write(message);
            writer.write('\n');
        } catch (IOException e) {
            return;
        }
        if (current.length() >= MAX_FILE_SIZE) {
            queue.currentFiles.add(current);
            current = null;
        }
    }
}
