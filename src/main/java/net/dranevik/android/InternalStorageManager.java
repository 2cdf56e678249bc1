/*
 * Copies a bundled asset file into the app's private files directory, once for each instance,
 * because the constructor runs the copy. A failed copy is logged rather than thrown, so
 * construction continues after it.
 */
package net.dranevik.android;

import text.ErrorMessages;
import text.TextJoiner;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

class InternalStorageManager {
    private static final String STR_CURL_CA_BUNDLE_CRT_FILE_NAME = "curl-ca-bundle.crt";
    private Context context_;

    public InternalStorageManager(Context context) {
        this.context_ = context;
        saveFileFromAssets("curl-ca-bundle.crt");
    }

    private void saveFileFromAssets(String file_name) {
        String absolutePath = this.context_.getFilesDir().getAbsolutePath();
        String file_path = TextJoiner.b(absolutePath, "/", file_name);
        File f = new File(file_path);
        // Any earlier copy is deleted first, so the file is rebuilt from the current asset.
        if (f.exists()) {
            f.delete();
        }
        AssetManager assets = this.context_.getAssets();
        try {
            InputStream in = assets.open(file_name);
            f.createNewFile();
            OutputStream out = new FileOutputStream(file_path);
            // Copies in 1024-byte chunks until read returns -1 at end of stream; only then are the
            // streams closed and flushed and the success logged.
            byte[] buffer = new byte[1024];
            while (true) {
                int read = in.read(buffer);
                if (read != -1) {
                    out.write(buffer, 0, read);
                } else {
                    in.close();
                    out.flush();
                    out.close();
                    Logger.d("File was successfully copied to: " + file_path);
                    return;
                }
            }
        } catch (Exception e) {
            // Errors from opening the asset, creating the file or writing it all end here; the
            // message names the file and carries the exception text.
            Logger.e(ErrorMessages.h("Can't copy file: ", file_name, " to internal storage. Error: ").append(e.getMessage()).toString());
        }
    }
}
