/*
 * Delegating MRGSMyGames that MRGSMyGames.getInstance hands out as its singleton. Calls go to the
 * current base, which starts as a MyGamesFake and is replaced through setBase, so callers keep one
 * object while the implementation behind it changes. Three extra methods reach into the base only
 * when it is a MyGamesImpl and otherwise do nothing or return empty results.
 */
package games.my.mrgs.authentication.mygames.internal;

import android.app.Activity;

import games.my.mrgs.MRGSError;
import games.my.mrgs.authentication.MRGSAccessToken;
import games.my.mrgs.authentication.MRGSAvatarCallback;
import games.my.mrgs.authentication.MRGSLoginCallback;
import games.my.mrgs.authentication.MRGSUser;
import games.my.mrgs.authentication.mygames.MRGSMyGames;
import games.my.mrgs.utils.optional.BiConsumer;

import java.util.List;

public final class MyGamesWrapper extends MRGSMyGames {
    /**
     * Must not be null for the overridden methods, which call it without a check; the three
     * MyGamesImpl-only methods tolerate null because instanceof is false for it.
     */
    public MRGSMyGames base;

    public MyGamesWrapper() {
        base = new MyGamesFake();
    }

    /**
     * Only the reference is swapped: settings already given to the old base, such as the
     * hide-brand flag held by the fake, are not carried over to the new one.
     */
    public void setBase(MRGSMyGames base) {
        this.base = base;
    }

    @Override
    public boolean shouldHideBrandOccurrences() {
        return base.shouldHideBrandOccurrences();
    }

    @Override
    public void setHideBrandOccurrences(boolean hideBrand) {
        base.setHideBrandOccurrences(hideBrand);
    }

    @Override
    public void setExcludedNetworks(List<String> network) {
        base.setExcludedNetworks(network);
    }

    @Override
    public void setOnExternalLogoutListener(ExternalLogoutListener listener) {
        base.setOnExternalLogoutListener(listener);
    }

    /**
     * Silently ignored while the base is the fake or any other non-MyGamesImpl type.
     */
    public void setLocalisationEnabled(boolean localisationEnabled) {
        if (base instanceof MyGamesImpl) {
            ((MyGamesImpl) base).setLocalisationEnabled(localisationEnabled);
        }
    }

    public String getHost() {
        if (base instanceof MyGamesImpl) {
            return ((MyGamesImpl) base).getHost();
        }

        // An empty host when no MyGamesImpl is installed.
        return "";
    }

    /**
     * Synchronous counterpart of the callback overload below; returns null unless the base is a
     * MyGamesImpl.
     */
    public MRGSAccessToken getAccessToken() {
        if (base instanceof MyGamesImpl) {
            return ((MyGamesImpl) base).getAccessToken();
        }

        return null;
    }

    @Override
    public String getSocialId() {
        return base.getSocialId();
    }

    @Override
    public void getAccessToken(BiConsumer<MRGSAccessToken, MRGSError> callback) {
        base.getAccessToken(callback);
    }

    @Override
    public boolean isLoggedIn() {
        return base.isLoggedIn();
    }

    @Override
    public void getCurrentUser(UserCallback callback) {
        base.getCurrentUser(callback);
    }

    @Override
    public void login(MRGSLoginCallback callback) {
        base.login(callback);
    }

    @Override
    public void login(Activity activity, MRGSLoginCallback callback) {
        base.login(activity, callback);
    }

    @Override
    public void login(Activity activity, List<String> scope, MRGSLoginCallback callback) {
        base.login(activity, scope, callback);
    }

    @Override
    public void login(List<String> scope, MRGSLoginCallback callback) {
        base.login(scope, callback);
    }

    @Override
    public void logout() {
        base.logout();
    }

    @Override
    public void getUserAvatar(MRGSUser user, MRGSAvatarCallback callback) {
        base.getUserAvatar(user, callback);
    }

    @Override
    public void getUserAvatar(MRGSUser user, int width, int height, MRGSAvatarCallback callback) {
        base.getUserAvatar(user, width, height, callback);
    }

    @Override
    public boolean shouldIgnoreCachedSession() {
        return base.shouldIgnoreCachedSession();
    }

    @Override
    public void setIgnoreCachedSession(boolean ignoreCachedSession) {
        base.setIgnoreCachedSession(ignoreCachedSession);
    }

    @Override
    public void setPrimaryNetwork(String primaryNetwork) {
        base.setPrimaryNetwork(primaryNetwork);
    }
}
