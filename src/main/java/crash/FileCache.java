package crash;

import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * A folder of log files: one entry a line. CrashLogCache keeps its crash files and the current log
 * file here; a file that is full gets the pending suffix.
 */
public class FileCache {
    public final File directory;
    public final String prefix = "log_";
    public final String pendingSuffix = "_pending";

    public FileCache(File dir) {
        // A folder that can't be made leaves the cache without one (directory stays null).
        this.directory = dir != null && (dir.isDirectory() || dir.mkdirs()) ? dir : null;
    }

    public interface WriteCallback {
        void onFailure();

        /** count: the entries the file holds after this write. */
        void onWritten(File file, int count);
    }

    public static File createFile(File dir, String name, boolean replace) {
        File file = new File(dir, name);
        try {
            if (replace) file.delete();
            if (file.exists() || file.createNewFile()) return file;
        } catch (IOException e) {
            Log.e("h", "Failed to create file " + name, e);
        }
        return null;
    }

    /** The entries (lines) written to the file so far. */
    public static int readAttempts(File file) {
        int count = 0;
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            while (reader.readLine() != null) count++;
        } catch (IOException e) {
            return 0;
        }
        return count;
    }

    public static void writeFile(File file, String entry, WriteCallback callback) {
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(entry);
            writer.write('\n');
        } catch (IOException e) {
            callback.onFailure();
            return;
        }
        callback.onWritten(file, readAttempts(file));
    }

    public boolean renameFile(File file, String name) {
        return file != null && file.renameTo(new File(file.getParentFile(), name));
    }
}
