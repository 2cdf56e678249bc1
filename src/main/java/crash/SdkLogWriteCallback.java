/*
 * After a log write, rotates the cache's current file once the count i reaches maxFiles.
 */
package crash;

import android.util.Log;

import java.io.File;

public final class SdkLogWriteCallback implements FileCache.WriteCallback {
    public final CrashLogCache cache;

    public SdkLogWriteCallback(CrashLogCache crashLogCache) {
        this.cache = crashLogCache;
    }

    @Override
    public final void onFailure() {
        Log.e("h", "Failed to write sdk logs.");
    }

    @Override
    public final void onWritten(File file, int i) {
        CrashLogCache crashLogCache = this.cache;
        // With maxFiles at 100, i of 99 changes nothing and 100 rotates. The current file is
        // renamed to the written file's name plus "_pending"; only if that rename succeeds is a
        // new current file picked and the hook's service notified.
        if (i >= crashLogCache.maxFiles) {
            String str = file.getName() + "_pending";
            if (crashLogCache.renameFile(crashLogCache.currentFile, str)) {
                crashLogCache.currentFile = crashLogCache.newLogFile();
                CrashReporter.Hook hook = crashLogCache.callback;
                if (hook != null) {
                    hook.service.onLogWritten();
                }
            }
        }
    }
}
