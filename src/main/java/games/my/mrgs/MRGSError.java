/*
 * Holds an immutable error domain, code and text, and can cross process or component boundaries as
 * a Parcelable. The two-argument constructor fills in the SDK's own domain.
 */
package games.my.mrgs;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

/**
 * An SDK error: a domain, a code and a text.
 */
public class MRGSError implements Parcelable {
    public static final String MRGS_DOMAIN = "games.my.mrgs";

    public static final Creator<MRGSError> CREATOR = new Creator<MRGSError>() {
        @Override
        public MRGSError createFromParcel(Parcel in) {
            // Fields are read in the same order writeToParcel writes them (domain, code, text);
            // changing one order without the other mixes up the values.
            return new MRGSError(in.readString(), in.readInt(), in.readString());
        }

        @Override
        public MRGSError[] newArray(int size) {
            return new MRGSError[size];
        }
    };

    private final String domain;
    private final int errorCode;
    private final String errorText;

    public MRGSError(int errorCode, String errorText) {
        this(MRGS_DOMAIN, errorCode, errorText);
    }

    public MRGSError(String domain, int errorCode, String errorText) {
        this.domain = domain;
        this.errorCode = errorCode;
        this.errorText = errorText;
    }

    public String getDomain() {
        return domain;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorText() {
        return errorText;
    }

    @Override
    public int describeContents() {
        // 0, because the parcel holds only strings and an int and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(domain);
        dest.writeInt(errorCode);
        dest.writeString(errorText);
    }

    @NonNull
    @Override
    public String toString() {
        // Null domain or text prints as "null" through string concatenation.
        return "MRGSError{domain=" + domain + ", code=" + errorCode + ", text=" + errorText + "}";
    }
}
