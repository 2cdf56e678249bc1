package tasks;

import android.graphics.Bitmap;

import games.my.mrgs.MRGSError;
import games.my.mrgs.authentication.internal.BitmapStorage;

import java.io.File;
import java.io.FileOutputStream;

import storage.FileUtils;

/**
 * One Runnable for several jobs, chosen by kind (target and argument are cast by kind).
 * Kind 2: a loaded avatar bitmap is written as PNG into the SDK's folder and the file's path is
 * handed to the storage callback.
 */
public final class ImageTask implements Runnable {
    static final String AVATAR_FILE = "avatar.png";

    public final int kind;
    public final Object target;
    public final Object argument;

    public ImageTask(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void run() {
        if (kind != 2) {
            throw new IllegalArgumentException("ImageTask kind " + kind + " is not built in");
        }
        Bitmap bitmap = (Bitmap) target;
        BitmapStorage.BitmapStorageCallback callback = (BitmapStorage.BitmapStorageCallback) argument;
        File file = new File(FileUtils.getStorageDir(), AVATAR_FILE);
        try (FileOutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                callback.onError(new MRGSError(0, "Avatar can not be saved: PNG encoding failed"));
                return;
            }
        } catch (Exception e) {
            callback.onError(new MRGSError(0, "Avatar can not be saved: " + e.getMessage()));
            return;
        }
        callback.onSuccess(file.getAbsolutePath());
    }
}
