/*
 * Immutable MyGames access token exposed as MRGSAccessToken, built either through
 * AuthTokenBuilder, which validates and fills defaults, or from a Parcel, which does neither.
 * writeToParcel and the Parcel constructor must keep the same field order: socialId, accessToken,
 * tokenSecret, expirationDate, grantedScopes.
 */
package games.my.mrgs.authentication.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.compose.foundation.text.m_2;

import games.my.mrgs.authentication.MRGSAccessToken;

import java.util.Collections;
import java.util.List;

public final class AuthToken implements MRGSAccessToken {

    public static final Parcelable.Creator<AuthToken> CREATOR = new Parcelable.Creator<AuthToken>() {
        @Override
        public AuthToken createFromParcel(Parcel source) {
            return new AuthToken(source);
        }

        @Override
        public AuthToken[] newArray(int size) {
            return new AuthToken[size];
        }
    };

    public final String socialId;

    public final String accessToken;

    public final String tokenSecret;

    /**
     * Copied unchanged from the builder or Parcel; the storage reader sets it from expired_time,
     * with 0 when that key is missing.
     */
    public final long expirationDate;

    /**
     * Never null when built through the builder; a Parcel read stores whatever
     * createStringArrayList returns.
     */
    public final List<String> grantedScopes;

    /**
     * Mutable staging object: set the public fields, then call build(); socialId is fixed at
     * construction.
     */
    public static final class AuthTokenBuilder {

        public final String socialId;
        public String accessToken;
        public String tokenSecret;
        public long expirationDate;
        public List<String> grantedScopes;

        public AuthTokenBuilder(@NonNull String accountId) {
            socialId = accountId;
        }

        @NonNull
        public AuthToken build() {
            if( m_2.h(socialId)) {
                throw new IllegalArgumentException("Social id cannot be null or empty.");
            }
            if( m_2.h(accessToken)) {
                throw new IllegalArgumentException("Access token cannot be null or empty.");
            }
            if( null == grantedScopes ) {
                // Collections.emptyList() is immutable, so callers must not add to the scopes of a
                // token built without any.
                grantedScopes = Collections.emptyList();
            }

            // The builder's list is stored by reference, so changing it after build() changes the
            // token's scopes too.
            return new AuthToken(this);
        }
    }

    public AuthToken(@NonNull AuthTokenBuilder builder) {
        socialId = builder.socialId;
        accessToken = builder.accessToken;
        tokenSecret = builder.tokenSecret;
        expirationDate = builder.expirationDate;
        grantedScopes = builder.grantedScopes;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getAccessToken() {
        return accessToken;
    }

    @Override
    public long getExpirationDate() {
        return expirationDate;
    }

    @Override
    public List<String> getGrantedScopes() {
        return grantedScopes;
    }

    @Override
    public String getSocialId() {
        return socialId;
    }

    @Override
    public String getTokenSecret() {
        return tokenSecret;
    }

    @Override
    public String toString() {
        return "MRGSAccessToken{" +
                "accessToken='" + accessToken + '\'' +
                ", tokenSecret='" + tokenSecret + '\'' +
                ", expirationDate=" + expirationDate +
                ", grantedScopes=" + grantedScopes +
                ", socialId=" + socialId +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(socialId);
        dest.writeString(accessToken);
        dest.writeString(tokenSecret);
        dest.writeLong(expirationDate);
        dest.writeStringList(grantedScopes);
    }

    /**
     * Performs no validation, unlike build(); a token read back here may hold null or empty
     * values.
     */
    public AuthToken(Parcel source) {
        socialId = source.readString();
        accessToken = source.readString();
        tokenSecret = source.readString();
        expirationDate = source.readLong();
        grantedScopes = source.createStringArrayList();
    }

}
