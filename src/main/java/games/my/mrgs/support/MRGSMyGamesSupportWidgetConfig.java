/*
 * Collects the options for opening the support widget and carries them between Android components
 * as a Parcelable: start page, auth code, extra parameters, theme, language, two display flags,
 * optional dialog localization and a list of credentials. Defaults come from the no-arg
 * constructor. The setters for page and theme and addAuthentication reject null, while the other
 * setters accept it. The Parcel constructor reads fields in exactly the order writeToParcel writes
 * them, with the page, localization and each credential nested as their own Parcelables.
 */
package games.my.mrgs.support;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

public final class MRGSMyGamesSupportWidgetConfig implements Parcelable {

    @NonNull
    public static MRGSMyGamesSupportWidgetConfig newInstance() {
        return new MRGSMyGamesSupportWidgetConfig();
    }

    public static final Parcelable.Creator<MRGSMyGamesSupportWidgetConfig> CREATOR = new Parcelable.Creator<MRGSMyGamesSupportWidgetConfig>() {
        @Override
        public MRGSMyGamesSupportWidgetConfig createFromParcel(Parcel source) {
            return new MRGSMyGamesSupportWidgetConfig(source);
        }

        @Override
        public MRGSMyGamesSupportWidgetConfig[] newArray(int size) {
            return new MRGSMyGamesSupportWidgetConfig[size];
        }
    };

    public MRGSMyGamesSupportWidgetPage page;
    public String authCode;
    public String extraParameters;
    public MRGSMyGamesSupport.WidgetTheme theme;
    public String language;
    public boolean isFullscreen;
    public boolean isShowErrorDialog;
    public MRGSMyGamesSupportLocalization localization;
    /**
     * Final list that addAuthentication appends to. getCredentials hands out copies, so callers
     * cannot change this list through it.
     */
    public final ArrayList<MRGSMyGamesSupport.Credential> credentials;

    /**
     * Defaults are the HOME page, the LIGHT theme, both flags off and an empty credential list.
     * Localization is left null.
     */
    public MRGSMyGamesSupportWidgetConfig() {
        this.page = MRGSMyGamesSupportWidgetPage.HOME;
        this.authCode = null;
        this.extraParameters = null;
        this.theme = MRGSMyGamesSupport.WidgetTheme.LIGHT;
        this.language = null;
        this.isFullscreen = false;
        this.isShowErrorDialog = false;
        this.credentials = new ArrayList<>();
    }

    public MRGSMyGamesSupportWidgetConfig(Parcel in) {
        // Read order must match writeToParcel exactly: page, authCode, extraParameters, theme
        // ordinal, language, two flag bytes, localization, credentials.
        this.page = in.readParcelable(MRGSMyGamesSupportWidgetPage.class.getClassLoader());
        this.authCode = in.readString();
        this.extraParameters = in.readString();
        // The theme is restored from its ordinal, for example 1 gives DARK under the current
        // declaration order.
        this.theme = MRGSMyGamesSupport.WidgetTheme.values()[in.readInt()];
        this.language = in.readString();
        // Each flag travels as one byte, 1 for true and 0 for false.
        this.isFullscreen = in.readByte() != 0;
        this.isShowErrorDialog = in.readByte() != 0;
        this.localization = in.readParcelable(MRGSMyGamesSupportLocalization.class.getClassLoader());
        // Rebuilds each Credential through its CREATOR.
        this.credentials = in.createTypedArrayList(MRGSMyGamesSupport.Credential.CREATOR);
    }

    public void setPage(@NonNull MRGSMyGamesSupportWidgetPage page) {
        // Keeps getPage's non-null promise even when a caller ignores the annotation.
        if (page == null) {
            throw new NullPointerException("Page cannot be null.");
        }
        this.page = page;
    }

    public void setAuthCode(@Nullable String authCode) {
        this.authCode = authCode;
    }

    public void addAuthentication(@Nullable MRGSMyGamesSupport.Credential credential) {
        // Null is rejected, so the list never holds a null entry. Duplicates are allowed, and
        // adding the same credential twice stores it twice.
        if (credential == null) {
            throw new NullPointerException("Credential cannot be null.");
        }
        this.credentials.add(credential);
    }

    public void setExtraParameters(@Nullable String extraParameters) {
        this.extraParameters = extraParameters;
    }

    public void setTheme(@NonNull MRGSMyGamesSupport.WidgetTheme theme) {
        // Rejecting null here matters because writeToParcel calls theme.ordinal(), which would
        // fail on null.
        if (theme == null) {
            throw new NullPointerException("WidgetTheme cannot be null.");
        }
        this.theme = theme;
    }

    public void setLanguage(@Nullable String language) {
        this.language = language;
    }

    public void setFullscreen(boolean fullscreen) {
        isFullscreen = fullscreen;
    }

    public void setShowErrorDialog(boolean showErrorDialog) {
        this.isShowErrorDialog = showErrorDialog;
    }

    public void setLocalization(@Nullable MRGSMyGamesSupportLocalization localization) {
        this.localization = localization;
    }

    @NonNull
    public MRGSMyGamesSupportWidgetPage getPage() {
        return page;
    }

    @Nullable
    public String getAuthCode() {
        return authCode;
    }

    @NonNull
    public List<MRGSMyGamesSupport.Credential> getCredentials() {
        // Returns a shallow copy: the caller can change the returned list freely, but the
        // Credential elements are shared with this config.
        return new ArrayList<>(credentials);
    }

    @Nullable
    public String getExtraParameters() {
        return extraParameters;
    }

    @NonNull
    public MRGSMyGamesSupport.WidgetTheme getTheme() {
        return theme;
    }

    @Nullable
    public String getLanguage() {
        return language;
    }

    public boolean isFullscreen() {
        return isFullscreen;
    }

    public boolean isShowErrorDialog() {
        return isShowErrorDialog;
    }

    @Nullable
    public MRGSMyGamesSupportLocalization getLocalization() {
        return localization;
    }

    @Override
    @NonNull
    public String toString() {
        return "MRGSMyGamesSupportWidgetConfig{" +
                "page=" + page +
                ", authCode='" + authCode + '\'' +
                ", extraParameters='" + extraParameters + '\'' +
                ", theme=" + theme +
                ", language='" + language + '\'' +
                ", isFullscreen=" + isFullscreen +
                ", isShowErrorDialog=" + isShowErrorDialog +
                ", localization=" + localization +
                ", credentials=" + credentials +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.page, flags);
        dest.writeString(this.authCode);
        dest.writeString(this.extraParameters);
        // The ordinal ties the parcel format to WidgetTheme's declaration order.
        dest.writeInt(this.theme.ordinal());
        dest.writeString(this.language);
        dest.writeByte(this.isFullscreen ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isShowErrorDialog ? (byte) 1 : (byte) 0);
        // localization may be null; writeParcelable records the null, and readParcelable then
        // returns null for it.
        dest.writeParcelable(this.localization, flags);
        // Pairs with createTypedArrayList in the Parcel constructor, which uses Credential.CREATOR
        // to rebuild each element.
        dest.writeTypedList(this.credentials);
    }

}
