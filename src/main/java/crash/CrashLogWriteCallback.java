/*
 * After a crash log is written, renames the file captured at construction by appending "_crash",
 * so crash_123 becomes crash_123_crash; the callback's own file and count arguments are ignored.
 */
package crash;

import android.util.Log;

import java.io.File;

public final class CrashLogWriteCallback implements FileCache.WriteCallback {
    public final CrashLogCache cache;
    public final File file;

    public CrashLogWriteCallback(CrashLogCache crashLogCache, File file2) {
        this.cache = crashLogCache;
        this.file = file2;
    }

    @Override
    public final void onFailure() {
        Log.e("h", "Failed to write crash log.");
    }

    @Override
    public final void onWritten(File file2, int i) {
        String str = this.file.getName() + "_crash";
        this.cache.renameFile(this.file, str);
    }
}
