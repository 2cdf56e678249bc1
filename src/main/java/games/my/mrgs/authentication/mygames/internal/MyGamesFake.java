/*
 * Placeholder MRGSMyGames that answers while no real implementation is installed. Every overridden
 * method logs the call and a not-initialized notice, then returns a fixed result: not logged in,
 * no cached-session override, and the MyGames social id. Callbacks passed to the login, token,
 * user and avatar methods are never invoked, so callers get no reply. Only the hide-brand flag is
 * kept between calls.
 */
package games.my.mrgs.authentication.mygames.internal;

import android.app.Activity;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSLog;
import games.my.mrgs.authentication.MRGSAccessToken;
import games.my.mrgs.authentication.MRGSAvatarCallback;
import games.my.mrgs.authentication.MRGSLoginCallback;
import games.my.mrgs.authentication.MRGSUser;
import games.my.mrgs.authentication.mygames.MRGSMyGames;
import games.my.mrgs.utils.optional.BiConsumer;

import java.util.List;

final class MyGamesFake extends MRGSMyGames {

    /**
     * The one setting this placeholder stores; shouldHideBrandOccurrences returns it.
     */
    public boolean hideBrandOccurrences = false;

    public MyGamesFake() {}

    @Override
    public boolean shouldHideBrandOccurrences() {
        MRGSLog.function();
        logNotInitialized();
        return hideBrandOccurrences;
    }

    @Override
    public void setHideBrandOccurrences(boolean hideBrand) {
        MRGSLog.function();
        this.hideBrandOccurrences = hideBrand;
        logNotInitialized();
    }

    /**
     * The list is ignored; nothing is stored.
     */
    @Override
    public void setExcludedNetworks(List<String> network) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public void setOnExternalLogoutListener(ExternalLogoutListener listener) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public String getSocialId() {
        MRGSLog.function();
        logNotInitialized();
        return SOCIAL_ID;
    }

    @Override
    public void getAccessToken(BiConsumer<MRGSAccessToken, MRGSError> callback) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public boolean isLoggedIn() {
        MRGSLog.function();
        logNotInitialized();
        return false;
    }

    @Override
    public void getCurrentUser(UserCallback callback) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public void login(MRGSLoginCallback callback) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public void login(Activity activity, MRGSLoginCallback callback) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public void login(Activity activity, List<String> scope, MRGSLoginCallback callback) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public void login(List<String> scope, MRGSLoginCallback callback) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public void logout() {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public void getUserAvatar(MRGSUser user, MRGSAvatarCallback callback) {
        MRGSLog.function();
        logNotInitialized();
    }

    @Override
    public void getUserAvatar(MRGSUser user, int width, int height, MRGSAvatarCallback callback) {
        MRGSLog.function();
        logNotInitialized();
    }

    /**
     * Always false here, even after setIgnoreCachedSession(true), because that setter stores
     * nothing.
     */
    @Override
    public boolean shouldIgnoreCachedSession() {
        MRGSLog.function();
        logNotInitialized();
        return false;
    }

    @Override
    public void setIgnoreCachedSession(boolean ignoreCachedSession) {
        MRGSLog.function();
        logNotInitialized();
    }

    /**
     * The network id is dropped.
     */
    @Override
    public void setPrimaryNetwork(String primaryNetwork) {
        MRGSLog.function();
        logNotInitialized();
    }

    /**
     * Logs the same debug message for every call; it does not throw, so use before setup goes on
     * silently.
     */
    public static void logNotInitialized() {
        MRGSLog.d("MRGSMyGames wasn't initialized.");
    }
}
