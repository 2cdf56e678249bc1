/*
 * Holds optional text overrides for three dialogs as eleven nullable strings: an error dialog, a
 * write-permission rationale dialog and a write-permission settings dialog. Values are set in
 * groups through three setters, read through plain getters, and carried between Android components
 * as a Parcelable. writeToParcel and the Parcel constructor must list the fields in exactly the
 * same order, because Parcel data carries no field names.
 */
package games.my.mrgs.support;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class MRGSMyGamesSupportLocalization implements Parcelable {

    /**
     * Equivalent to the public no-arg constructor, so every field starts as null.
     */
    @NonNull
    public static MRGSMyGamesSupportLocalization newInstance() {
        return new MRGSMyGamesSupportLocalization();
    }

    /**
     * Lets Android rebuild instances, and arrays of them, from a Parcel. The system looks this
     * field up by name, so it must stay public, static and named CREATOR.
     */
    public static final Parcelable.Creator<MRGSMyGamesSupportLocalization> CREATOR = new Parcelable.Creator<MRGSMyGamesSupportLocalization>() {
        @Override
        public MRGSMyGamesSupportLocalization createFromParcel(Parcel source) {
            return new MRGSMyGamesSupportLocalization(source);
        }

        @Override
        public MRGSMyGamesSupportLocalization[] newArray(int size) {
            return new MRGSMyGamesSupportLocalization[size];
        }
    };

    /**
     * Error dialog texts, set together by setErrorDialogParams; each may be null.
     */
    public String errorDialogTitle;
    public String errorDialogMessage;
    public String errorDialogButton;

    /**
     * Rationale dialog texts, set together by setWritePermissionRationaleDialogParams; each may be
     * null.
     */
    public String writePermissionRationaleTitle;
    public String writePermissionRationaleMessage;
    public String writePermissionRationaleOkButton;
    public String writePermissionRationaleCancelButton;

    /**
     * Settings dialog texts, set together by setWritePermissionSettingsDialogParams; each may be
     * null.
     */
    public String writePermissionSettingsTitle;
    public String writePermissionSettingsMessage;
    public String writePermissionSettingsSettingsButton;
    public String writePermissionSettingsCancelButton;

    /**
     * The getters return fields exactly as stored, so any of them can return null.
     */
    public String getErrorDialogTitle() {
        return errorDialogTitle;
    }

    public String getErrorDialogMessage() {
        return errorDialogMessage;
    }

    public String getErrorDialogButton() {
        return errorDialogButton;
    }

    public String getWritePermissionRationaleTitle() {
        return writePermissionRationaleTitle;
    }

    public String getWritePermissionRationaleMessage() {
        return writePermissionRationaleMessage;
    }

    public String getWritePermissionRationaleOkButton() {
        return writePermissionRationaleOkButton;
    }

    public String getWritePermissionRationaleCancelButton() {
        return writePermissionRationaleCancelButton;
    }

    public String getWritePermissionSettingsTitle() {
        return writePermissionSettingsTitle;
    }

    public String getWritePermissionSettingsMessage() {
        return writePermissionSettingsMessage;
    }

    public String getWritePermissionSettingsSettingsButton() {
        return writePermissionSettingsSettingsButton;
    }

    public String getWritePermissionSettingsCancelButton() {
        return writePermissionSettingsCancelButton;
    }

    /**
     * Replaces all three error-dialog fields at once. Passing null for one of them clears it
     * rather than keeping the old value.
     */
    public void setErrorDialogParams(@Nullable String errorDialogTitle,
                                     @Nullable String errorDialogMessage,
                                     @Nullable String errorDialogButton) {
        this.errorDialogTitle = errorDialogTitle;
        this.errorDialogMessage = errorDialogMessage;
        this.errorDialogButton = errorDialogButton;
    }

    /**
     * Overwrites all four rationale fields together, and a null argument clears the matching
     * field.
     */
    public void setWritePermissionRationaleDialogParams(@Nullable String writePermissionRationaleTitle,
                                                        @Nullable String writePermissionRationaleMessage,
                                                        @Nullable String writePermissionRationaleOkButton,
                                                        @Nullable String writePermissionRationaleCancelButton) {
        this.writePermissionRationaleTitle = writePermissionRationaleTitle;
        this.writePermissionRationaleMessage = writePermissionRationaleMessage;
        this.writePermissionRationaleOkButton = writePermissionRationaleOkButton;
        this.writePermissionRationaleCancelButton = writePermissionRationaleCancelButton;
    }

    /**
     * Overwrites all four settings-dialog fields together, with the same clearing rule for null
     * arguments.
     */
    public void setWritePermissionSettingsDialogParams(@Nullable String writePermissionSettingsTitle,
                                                       @Nullable String writePermissionSettingsMessage,
                                                       @Nullable String writePermissionSettingsSettingsButton,
                                                       @Nullable String writePermissionSettingsCancelButton) {
        this.writePermissionSettingsTitle = writePermissionSettingsTitle;
        this.writePermissionSettingsMessage = writePermissionSettingsMessage;
        this.writePermissionSettingsSettingsButton = writePermissionSettingsSettingsButton;
        this.writePermissionSettingsCancelButton = writePermissionSettingsCancelButton;
    }

    /**
     * Prints every field and shows unset values as the text null, for example
     * errorDialogTitle='null'.
     */
    @Override
    @NonNull
    public String toString() {
        return "MRGSMyGamesSupportLocalization{" +
                "errorDialogTitle='" + errorDialogTitle + '\'' +
                ", errorDialogMessage='" + errorDialogMessage + '\'' +
                ", errorDialogButton='" + errorDialogButton + '\'' +
                ", writePermissionRationaleTitle='" + writePermissionRationaleTitle + '\'' +
                ", writePermissionRationaleMessage='" + writePermissionRationaleMessage + '\'' +
                ", writePermissionRationaleOkButton='" + writePermissionRationaleOkButton + '\'' +
                ", writePermissionRationaleCancelButton='" + writePermissionRationaleCancelButton + '\'' +
                ", writePermissionSettingsTitle='" + writePermissionSettingsTitle + '\'' +
                ", writePermissionSettingsMessage='" + writePermissionSettingsMessage + '\'' +
                ", writePermissionSettingsSettingsButton='" + writePermissionSettingsSettingsButton + '\'' +
                ", writePermissionSettingsCancelButton='" + writePermissionSettingsCancelButton + '\'' +
                '}';
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes three error-dialog strings, then four rationale strings, then four settings strings.
     * The Parcel constructor reads them in this same order, so a new field must go at the same
     * position in both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.errorDialogTitle);
        dest.writeString(this.errorDialogMessage);
        dest.writeString(this.errorDialogButton);
        dest.writeString(this.writePermissionRationaleTitle);
        dest.writeString(this.writePermissionRationaleMessage);
        dest.writeString(this.writePermissionRationaleOkButton);
        dest.writeString(this.writePermissionRationaleCancelButton);
        dest.writeString(this.writePermissionSettingsTitle);
        dest.writeString(this.writePermissionSettingsMessage);
        dest.writeString(this.writePermissionSettingsSettingsButton);
        dest.writeString(this.writePermissionSettingsCancelButton);
    }

    /**
     * Leaves all eleven fields null until a setter is called.
     */
    public MRGSMyGamesSupportLocalization() {
    }

    /**
     * Reads back the eleven strings in writeToParcel's order. Because writeString and readString
     * preserve null, unset fields stay unset after a round trip.
     */
    public MRGSMyGamesSupportLocalization(Parcel in) {
        this.errorDialogTitle = in.readString();
        this.errorDialogMessage = in.readString();
        this.errorDialogButton = in.readString();
        this.writePermissionRationaleTitle = in.readString();
        this.writePermissionRationaleMessage = in.readString();
        this.writePermissionRationaleOkButton = in.readString();
        this.writePermissionRationaleCancelButton = in.readString();
        this.writePermissionSettingsTitle = in.readString();
        this.writePermissionSettingsMessage = in.readString();
        this.writePermissionSettingsSettingsButton = in.readString();
        this.writePermissionSettingsCancelButton = in.readString();
    }

}
