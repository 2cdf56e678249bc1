/*
 * Bridges an avatar Bitmap to the storage callback: a successful bitmap goes to an ImageTask run
 * on BackgroundExecutor together with the storage callback, while an error is passed straight to
 * that callback on the calling thread.
 */
package games.my.mrgs.authentication.internal;

import android.graphics.Bitmap;

import games.my.mrgs.MRGSError;
import games.my.mrgs.authentication.MRGSAvatarCallback;

import tasks.ImageTask;

import executor.BackgroundExecutor;

public final class BitmapAvatarCallback implements MRGSAvatarCallback {

    public final BitmapStorage storage;

    public final BitmapStorage.BitmapStorageCallback callback;

    public BitmapAvatarCallback(BitmapStorage storage,
                                BitmapStorage.BitmapStorageCallback callback) {
        this.storage = storage;
        this.callback = callback;
    }

    @Override
    public void onSuccess(final Bitmap bitmap) {
        BackgroundExecutor.execute(new ImageTask(2, bitmap, callback));
    }

    @Override
    public void onError(MRGSError e) {
        callback.onError(e);
    }
}
