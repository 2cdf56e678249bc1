/*
 * Declares the authentication API: login through an Activity with an optional permission list,
 * logout, and callback-based reads of the current user, avatar and access token. Results arrive
 * through callbacks rather than return values, and an ExternalLogoutListener reports logouts the
 * SDK starts on its own.
 */
package games.my.mrgs.authentication;

import android.app.Activity;

import games.my.mrgs.MRGSError;
import games.my.mrgs.utils.optional.BiConsumer;

import java.util.List;

public interface MRGSAuthentication
{
    void setOnExternalLogoutListener(ExternalLogoutListener externalLogoutListener);

    String getSocialId();

    boolean isLoggedIn();

    void login(Activity activity, MRGSLoginCallback callback);

    void login(Activity activity, List<String> permissions, MRGSLoginCallback callback);

    @Deprecated
    void login(MRGSLoginCallback callback);

    @Deprecated
    void login(List<String> permissions, MRGSLoginCallback callback);

    void logout();

    void getCurrentUser(UserCallback callback);

    void getUserAvatar(MRGSUser user, int height, int width, MRGSAvatarCallback callback);

    void getUserAvatar(MRGSUser user, MRGSAvatarCallback callback);

    /**
     * Takes a single two-argument callback for the token and the error, unlike the two-method
     * UserCallback used by getCurrentUser.
     */
    void getAccessToken(BiConsumer<MRGSAccessToken, MRGSError> callback);

    /**
     * Told when the SDK logs the user out by itself (e.g. a failed token refresh).
     */
    interface ExternalLogoutListener
    {
        void onLogout(String socialId);
    }

    interface UserCallback
    {
        void onSuccess(MRGSUser user);

        void onError(MRGSError error);
    }

}
