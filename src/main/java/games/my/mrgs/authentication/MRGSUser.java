/*
 * Profile of a sign-in provider's user, where every field is read as a String. It is Parcelable,
 * so it can travel in an Intent or Bundle.
 */
package games.my.mrgs.authentication;

import android.os.Parcelable;

/**
 * A user profile of a sign-in provider.
 */
public interface MRGSUser extends Parcelable {
    String getUserId();

    String getNickName();

    String getFirstName();

    String getLastName();

    String getMiddleName();

    String getFullName();

    String getDisplayName();

    String getBirthDate();

    String getGender();

    String getAvatarUrl();

    String getLocation();

    String getSocialId();
}
