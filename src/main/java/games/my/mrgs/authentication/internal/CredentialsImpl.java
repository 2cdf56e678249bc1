/*
 * Mutable MRGSCredentials holder: only socialId is fixed at construction, while userId, user and
 * accessToken are public fields filled in afterwards and read back through the getters. Until set,
 * those three getters return null.
 */
package games.my.mrgs.authentication.internal;

import androidx.annotation.NonNull;

import games.my.mrgs.authentication.MRGSAccessToken;
import games.my.mrgs.authentication.MRGSCredentials;
import games.my.mrgs.authentication.MRGSUser;

public final class CredentialsImpl implements MRGSCredentials {
    public final String socialId;

    public String userId;
    public MRGSUser user;
    public MRGSAccessToken accessToken;

    public CredentialsImpl(@NonNull String socialId) {
        this.socialId = socialId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public MRGSUser getUser() {
        return user;
    }

    @Override
    public MRGSAccessToken getAccessToken() {
        return accessToken;
    }

    @Override
    public String getSocialId() {
        return socialId;
    }

    /**
     * Embeds user and accessToken through their own toString methods.
     */
    @Override
    public String toString() {
        return "MRGSCredentials{" +
                "socialId=" + socialId +
                ", userId='" + userId + '\'' +
                ", user=" + user +
                ", accessToken=" + accessToken +
                '}';
    }
}
