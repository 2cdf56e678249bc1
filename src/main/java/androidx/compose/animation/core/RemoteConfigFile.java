package androidx.compose.animation.core;

import android.util.Base64;

import app.tornerio.MRGSConfig;
import app.tornerio.core.MrgsUtils;

import games.my.mrgs.MRGSLog;

import java.io.File;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import storage.FileUtils;

/**
 * The saved remote config (ConfigManager.configLock): the file ConfigManager.persistConfig writes,
 * read back. Its monitor guards that file.
 */
public final class RemoteConfigFile {
    public static final String FILE_NAME = "mrgs.remote_config.ini";

    /** The config from the file: Base64, then decrypted with the config key; null when absent or unreadable. */
    public final MRGSConfig read() {
        synchronized (this) {
            File file = new File(FileUtils.getFilesPath() + FILE_NAME);
            if (!file.exists()) {
                return null;
            }
            try {
                byte[] encoded = FileUtils.readBytes(file);
                byte[] json = MrgsUtils.decryptAesSafe(Base64.decode(encoded, Base64.DEFAULT),
                        com.google.gson.internal.b_2.b(com.google.gson.internal.b_2.c).getBytes(), true);
                if (json == null) {
                    return null;
                }
                return new MRGSConfig(new JSONObject(new String(json, StandardCharsets.UTF_8)));
            } catch (Exception e) {
                MRGSLog.vp("remote config read failed: " + e);
                return null;
            }
        }
    }
}
