/*
 * Chains two asynchronous calls to turn the current user's avatar into a file: getCurrentUser,
 * then getUserAvatar with the requested size, whose bitmap is handed to BitmapAvatarCallback. An
 * error from either step reaches callback.onError.
 */
package games.my.mrgs.authentication.internal;

import games.my.mrgs.MRGSError;
import games.my.mrgs.authentication.MRGSAuthentication;
import games.my.mrgs.authentication.MRGSUser;

public class BitmapStorage {
    public interface BitmapStorageCallback {
        void onSuccess(String file);

        void onError(MRGSError e);
    }

    /**
     * height and width are passed through unchanged to getUserAvatar once the current user is
     * known.
     */
    public void saveAvatarToFile(final MRGSAuthentication authentication, final int height, final int width, final BitmapStorageCallback callback) {
        authentication.getCurrentUser(new MRGSAuthentication.UserCallback() {
            @Override
            public void onSuccess(MRGSUser mrgsUser) {
                authentication.getUserAvatar(mrgsUser, height, width, new BitmapAvatarCallback(BitmapStorage.this, callback));
            }

            @Override
            public void onError(MRGSError e) {
                callback.onError(e);
            }
        });
    }
}
