package games.my.mrgs.authentication;

import android.os.Parcelable;

import java.util.List;

/**
 * An access token of a sign-in provider.
 */
public interface MRGSAccessToken extends Parcelable {
    String getAccessToken();

    String getTokenSecret();

    long getExpirationDate();

    List<String> getGrantedScopes();

    String getSocialId();
}
