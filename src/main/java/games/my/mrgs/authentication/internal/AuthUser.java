/*
 * Immutable profile of a signed-in user exposed as MRGSUser, created through AuthUserBuilder or
 * restored from a Parcel. The builder checks userId and socialId and turns every null optional
 * field into an empty string, so the optional getters of builder-made users never return null.
 * Identity rests on userId alone: equals and hashCode ignore every other field. getDisplayName
 * picks the best available name from the stored parts.
 */
package games.my.mrgs.authentication.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.compose.foundation.text.m_2;
import androidx.compose.runtime.Preconditions;

import games.my.mrgs.authentication.MRGSUser;

public final class AuthUser implements MRGSUser {
    /**
     * Typed as a Creator of MRGSUser, so newArray returns MRGSUser[] while createFromParcel always
     * produces an AuthUser.
     */
    public static final Parcelable.Creator<MRGSUser> CREATOR = new Parcelable.Creator<MRGSUser>() {
        @Override
        public MRGSUser createFromParcel(Parcel source) {
            return new AuthUser(source);
        }

        @Override
        public MRGSUser[] newArray(int size) {
            return new MRGSUser[size];
        }
    };

    /**
     * Internal mrgs user identifier
     */
    private final String userId;

    /**
     * Social user name
     */
    private final String nickName;

    /**
     * Social user first name
     */
    private final String firstName;

    /**
     * Social user last name
     */
    private final String lastName;

    /**
     * Social user middle name
     */
    private final String middleName;

    /**
     * Social user full name
     */
    private final String fullName;
    /**
     * Social user birth date
     */
    private final String birthDate;

    /**
     * Social user gender
     */
    private final String gender;

    /**
     * Social avatar image url
     */
    private final String avatarUrl;

    /**
     * Social user location information
     */
    private final String location;

    /**
     * Set only by the builder; a Parcel-restored user holds an empty string here.
     */
    private final String socialId;

    public static AuthUserBuilder builder(String mrgsUserId, String socialId) {
        return new AuthUserBuilder(mrgsUserId, socialId);
    }

    public static final class AuthUserBuilder {
        public final String userId;
        public final String socialId;
        public String nickName;
        public String firstName;
        public String lastName;
        public String middleName;
        public String fullName;
        public String birthDate;
        public String gender;
        public String avatarUrl;
        public String location;

        public AuthUserBuilder(@NonNull String mrgsUserId, @NonNull String socialId) {
            this.userId = mrgsUserId;
            this.socialId = socialId;
        }

        /**
         * Checks both ids first, then replaces null optional fields with empty strings; the
         * replacement is written into the builder itself, so the builder keeps those defaults
         * after build().
         */
        public AuthUser build() {
            Preconditions.checkNotEmpty(userId, "userId cannot be null or empty");
            Preconditions.checkNotEmpty(socialId, "socialId cannot be null");

            if(null == nickName) nickName = "";
            if(null == firstName) firstName = "";
            if(null == lastName) lastName = "";
            if(null == middleName) middleName = "";
            if(null == fullName) fullName = "";
            if(null == birthDate) birthDate = "";
            if(null == gender) gender = "";
            if(null == avatarUrl) avatarUrl = "";
            if(null == location) location = "";

            return new AuthUser(this);
        }
    };

    private AuthUser(AuthUserBuilder builder) {
        userId = builder.userId;
        nickName = builder.nickName;
        firstName = builder.firstName;
        lastName = builder.lastName;
        middleName = builder.middleName;
        fullName = builder.fullName;
        birthDate = builder.birthDate;
        gender = builder.gender;
        avatarUrl = builder.avatarUrl;
        location = builder.location;
        socialId = builder.socialId;
    }

    /**
     * Reads in the exact order writeToParcel writes: userId, nickName, fullName, firstName,
     * lastName, middleName, birthDate, location, gender, avatarUrl. This order differs from the
     * field declarations, so both methods must change together.
     */
    private AuthUser(@NonNull Parcel source) {
        userId = source.readString();
        nickName = source.readString();
        fullName = source.readString();
        firstName = source.readString();
        lastName = source.readString();
        middleName = source.readString();
        birthDate = source.readString();
        location = source.readString();
        gender = source.readString();
        avatarUrl = source.readString();
        // socialId is not part of the parcel layout, so it is set to empty on every restore.
        socialId = "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String getAvatarUrl() {
        return avatarUrl;
    }

    @Override
    public String getBirthDate() {
        return birthDate;
    }

    @Override
    public String getDisplayName() {
        if (m_2.i(fullName)) {
            return fullName;
        }

        if (m_2.i(firstName)) {
            return m_2.i(lastName) ? firstName + " " + lastName : firstName;
        } else if (m_2.i(nickName)) {
            return nickName;
        } else {
            return "No Name";
        }
    }

    @Override
    public String getFirstName() {
        return firstName;
    }

    @Override
    public String getFullName() {
        return fullName;
    }

    @Override
    public String getGender() {
        return gender;
    }

    @Override
    public String getLastName() {
        return lastName;
    }

    @Override
    public String getLocation() {
        return location;
    }

    @Override
    public String getMiddleName() {
        return middleName;
    }

    @Override
    public String getNickName() {
        return nickName;
    }

    @Override
    public String getSocialId() {
        return socialId;
    }

    @Override
    public String getUserId() {
        return userId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        AuthUser authUser = (AuthUser) o;

        return userId.equals(authUser.userId);

    }

    @Override
    public int hashCode() {
        // Hashes userId only, matching equals so hash-based collections stay consistent.
        return userId.hashCode();
    }

    @Override
    public String toString() {
        return "MRGSUser{" +
                "userId='" + userId + '\'' +
                ", nickName='" + nickName + '\'' +
                ", firstName='" + firstName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", middleName='" + middleName + '\'' +
                ", fullName='" + fullName + '\'' +
                ", birthDate='" + birthDate + '\'' +
                ", gender='" + gender + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", location='" + location + '\'' +
                ", socialId=" + socialId +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(fullName);
        dest.writeString(firstName);
        dest.writeString(lastName);
        dest.writeString(middleName);
        dest.writeString(birthDate);
        dest.writeString(location);
        dest.writeString(gender);
        dest.writeString(avatarUrl);
    }


}
