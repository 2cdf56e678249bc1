/*
 * Manages a directory of log files on top of FileCache. newLogFile picks the file for ongoing logs
 * and ignores names ending in the pending suffix; the constructor stores its result in
 * currentFile, which SdkLogWriteCallback later rotates. writeCrashLog instead writes each crash as
 * its own JSON file, and CrashLogWriteCallback extends that file's name once it is written.
 */
package crash;

import android.util.Log;

import java.io.File;
import java.io.FilenameFilter;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

public final class CrashLogCache extends FileCache {
    public static final int DEFAULT_KIND = 0;
    public CrashReporter.Hook callback;
    public File currentFile;
    public int maxFiles = 100;

    public CrashLogCache(File file) {
        super(file);
        File file2 = this.directory;
        if (file2 != null) {
            this.currentFile = newLogFile();
        }
    }

    public final File newLogFile() {
        File file = null;
        File file2 = this.directory;
        // currentFile stays null when no directory was given, and this method also returns null
        // when the directory is missing on disk.
        if (file2 == null || !file2.exists()) {
            Log.w("h", "No log cache dir found.");
            return null;
        }
        File[] listFiles = file2.listFiles(new FilenameFilter() {
            @Override
            public final boolean accept(File file, String str) {
                return !str.endsWith(CrashLogCache.this.pendingSuffix);
            }
        });
        // With no candidates the name joins the prefix, the current milliseconds and a random
        // UUID, so two calls in the same millisecond still get distinct names.
        if (listFiles == null || listFiles.length == 0) {
            File file3 = file2;
            return FileCache.createFile(file3, this.prefix + Long.valueOf(System.currentTimeMillis()) + UUID.randomUUID().toString(), false);
        }
        // Reuse the newest non-pending file unless it is already full
        Arrays.sort(listFiles, new FileNameDescComparator());
        File file4 = listFiles[0];
        int readAttempts = FileCache.readAttempts(file4);
        // Rotation needs a positive count that has reached maxFiles: with the default 100, a count
        // of 99 keeps the file, 100 rotates it, and zero never does.
        if (readAttempts > 0 && readAttempts >= this.maxFiles) {
            try {
                // After the rename the old file ends in pendingSuffix, so the recursive call skips
                // it and picks the next newest file or creates one; if the rename fails or throws,
                // the old file is returned.
                if (renameFile(file4, file4.getName() + this.pendingSuffix)) {
                    file = newLogFile();
                }
            } catch (Exception unused) {
            }
            if (file != null) {
                file4 = file;
            }
        }
        return file4;
    }

    public final void writeCrashLog(String str, String str2, String str3, String str4, String str5, String str6, String str7, String str8) {
        File file = this.directory;
        if (file == null) {
            Log.w("h", "No log cache dir found.");
            return;
        }
        String id = TimeZone.getDefault().getID();
        // Local time in the default zone; the zone id is stored alongside it in the entry.
        String format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault()).format(new Date(System.currentTimeMillis()));
        CrashLogEntry crashLogEntry = new CrashLogEntry(str, str2, str3, str4, str5, id, format, str6, str7, str8);
        // Each crash gets a new file named crash_ followed by the current milliseconds.
        File createFile = FileCache.createFile(file, "crash_" + System.currentTimeMillis(), false);
        if (createFile != null) {
            FileCache.writeFile(createFile, crashLogEntry.toJson(), new CrashLogWriteCallback(this, createFile));
        }
    }
}
