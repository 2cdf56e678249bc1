/*
 * Restores a saved MyGames token from mygames.dat in the SDK storage directory, trying two on-disk
 * formats in turn. Both readers decrypt the whole file with the key given to the constructor; the
 * current format then Base64-decodes the result and parses JSON, while the legacy format
 * unmarshals a Parcel into TokenData. Each reader logs and returns null on failure, and
 * restoreToken falls back to the legacy reader only when the JSON reader yields null.
 */
package games.my.mrgs.authentication.internal;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.foundation.text.m_2;

import app.tornerio.core.MrgsUtils;

import games.my.mrgs.MRGSLog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import storage.FileUtils;
import storage.ParcelUtils;

public final class AccessTokenStorage {

    /**
     * Key as text; its bytes come from String.getBytes with the platform default charset.
     */
    public final String key;

    @NonNull
    public static File getStorageFile() {
        final File baseDir = new File(FileUtils.getStorageDir());
        return new File(baseDir, "mygames.dat");
    }

    public AccessTokenStorage(@NonNull String key) {
        this.key = key;
    }

    @Nullable
    public final AuthToken restoreToken(String socialId) {
        final AuthToken restoredToken = restoredToken();
        if( null != restoredToken ) {
            return restoredToken;
        } else {
            return restoreTokenOld(socialId);
        }
    }

    @Nullable
    private AuthToken restoredToken() {
        AuthToken authToken = null;
        final byte[] data = FileUtils.readBytes(getStorageFile());
        if( null != data) {
            final byte[] decoded = decodeData(data);
            if( null == decoded ) {
                MRGSLog.error("TokenStorage couldn't decode token");
            } else {
                final String plain;
                try {
                    // The decrypted bytes are themselves Base64 text with no line wrapping;
                    // Base64.decode throws IllegalArgumentException on malformed input, handled as
                    // a failed restore.
                    plain = new String(Base64.decode(decoded, Base64.NO_WRAP));
                } catch (IllegalArgumentException e) {
                    MRGSLog.error("TokenStorage couldn't decode token");
                    return null;
                }
                if( m_2.h(plain)) {
                    MRGSLog.error("TokenStorage couldn't decode token");
                } else {
                    try {
                        final JSONObject json = new JSONObject(plain);
                        final ArrayList<String> permissions = new ArrayList<>();
                        final JSONArray perms = json.optJSONArray("granted_scopes");
                        // Entries rejected by m_2.h are skipped; a missing or empty granted_scopes
                        // array yields an empty list.
                        if( null != perms && perms.length() > 0 ) {
                            for( int i = 0; i < perms.length(); i++ ) {
                                if( !m_2.h(perms.optString(i)) ) {
                                    permissions.add(perms.optString(i));
                                }
                            }
                        }
                        final String socialId = json.optString("social_id");
                        final AuthToken.AuthTokenBuilder builder = new AuthToken.AuthTokenBuilder(socialId);
                        // access_token and refresh_token are required: getString throws
                        // JSONException when either is missing, the catch logs it and null is
                        // returned, which sends restoreToken to the legacy reader. refresh_token
                        // is kept as tokenSecret, and a missing expired_time becomes 0.
                        builder.accessToken = json.getString("access_token");
                        builder.tokenSecret = json.getString("refresh_token");
                        builder.expirationDate = json.optLong("expired_time");
                        builder.grantedScopes = permissions;

                        // build() throws IllegalArgumentException when its checks on socialId or
                        // accessToken fail; the catch below handles that too.
                        authToken = builder.build();
                    } catch (Exception e) {
                        MRGSLog.error("TokenStorage couldn't restore token from storage, cause: " + e);
                    }
                }
            }
        }

        return authToken;
    }

    // Fallback for tokens stored in the legacy parcel format
    @Nullable
    private AuthToken restoreTokenOld(String socialId) {
        final byte[] data = FileUtils.readBytes(getStorageFile());
        if( data == null ) return null;
        final byte[] decoded = decodeData(data);
        if( decoded == null ) {
            MRGSLog.error("TokenStorage can not decode old token.");
            return null;
        }

        try {
            // Any unmarshalling error, or build() rejecting the values, lands in the catch and
            // returns null.
            final TokenData tokenData = ParcelUtils.unmarshall(decoded, TokenData.CREATOR);

            final AuthToken.AuthTokenBuilder builder = new AuthToken.AuthTokenBuilder(socialId);
            builder.accessToken = tokenData.accessToken;
            builder.tokenSecret = tokenData.tokenSecret;
            builder.expirationDate = tokenData.expirationDate;
            builder.grantedScopes = tokenData.grantedScopes;

            return builder.build();
        } catch (Exception e) {
            MRGSLog.error(e);
            return null;
        }
    }

    @Nullable
    private byte[] decodeData(byte[] data) {
        // The false flag is passed to decryptAesSafe unchanged; both readers treat a null return
        // as a failed decode.
        return MrgsUtils.decryptAesSafe(data, key.getBytes(), false);
    }

    /**
     * Legacy token layout read from a Parcel in fixed order: access token, token secret,
     * expiration long, an int that is read and discarded, then the scope list.
     */
    public static final class TokenData implements Parcelable {

        public static final Creator<TokenData> CREATOR = new Creator<TokenData>() {
            @Override
            public TokenData createFromParcel(Parcel source) {
                return new TokenData(source);
            }

            @Override
            public TokenData[] newArray(int size) {
                return new TokenData[size];
            }
        };

        public final String accessToken;
        public final String tokenSecret;
        public final long expirationDate;
        public final ArrayList<String> grantedScopes;

        public TokenData(Parcel source) {
            accessToken = source.readString();
            tokenSecret = source.readString();
            expirationDate = source.readLong();
            // format version, not used
            source.readInt();
            grantedScopes = source.createStringArrayList();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {

        }
    }
}
