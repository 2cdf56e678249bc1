/*
 * Represents a start page of the support widget as a path string. Predefined constants cover fixed
 * pages, and factory methods build custom, article, category and ticket paths after rejecting null
 * or empty input. The path is the object's only state and the only value written to and read from
 * a Parcel.
 */
package games.my.mrgs.support;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.compose.runtime.Preconditions;

public final class MRGSMyGamesSupportWidgetPage implements Parcelable {

    /**
     * Each fixed path both starts and ends with a slash.
     */
    public static final MRGSMyGamesSupportWidgetPage HOME = new MRGSMyGamesSupportWidgetPage("/");
    public static final MRGSMyGamesSupportWidgetPage FEEDBACK = new MRGSMyGamesSupportWidgetPage("/feedback/");
    public static final MRGSMyGamesSupportWidgetPage NOTIFICATIONS = new MRGSMyGamesSupportWidgetPage("/notifications/");
    public static final MRGSMyGamesSupportWidgetPage SEARCH = new MRGSMyGamesSupportWidgetPage("/search/");
    public static final MRGSMyGamesSupportWidgetPage TICKETS_LIST = new MRGSMyGamesSupportWidgetPage("/ticket/list/");

    @NonNull
    public static MRGSMyGamesSupportWidgetPage makeCustomPath(@NonNull String path) {
        // The path is used exactly as given, with no slash added; for example, passing help yields
        // the path help, not /help/.
        Preconditions.checkNotEmpty(path, "Path cannot be null or empty.");
        return new MRGSMyGamesSupportWidgetPage(path);
    }

    @NonNull
    public static MRGSMyGamesSupportWidgetPage makeArticlePath(@NonNull String articleId) {
        // Prefixes the id, for example articleId 42 yields /article/42. Unlike the constants, the
        // result has no trailing slash.
        Preconditions.checkNotEmpty(articleId, "Article id cannot be null or empty.");
        return new MRGSMyGamesSupportWidgetPage("/article/" + articleId);
    }

    @NonNull
    public static MRGSMyGamesSupportWidgetPage makeCategoryPath(@NonNull String categoryId) {
        Preconditions.checkNotEmpty(categoryId, "Category id cannot be null or empty.");
        return new MRGSMyGamesSupportWidgetPage("/category/" + categoryId);
    }

    @NonNull
    public static MRGSMyGamesSupportWidgetPage makeTicketPath(@NonNull String ticketId) {
        // For example, ticketId 7 yields /ticket/view/7.
        Preconditions.checkNotEmpty(ticketId, "Ticked id cannot be null or empty.");
        return new MRGSMyGamesSupportWidgetPage("/ticket/view/" + ticketId);
    }

    public static final Parcelable.Creator<MRGSMyGamesSupportWidgetPage> CREATOR = new Parcelable.Creator<MRGSMyGamesSupportWidgetPage>() {
        @Override
        public MRGSMyGamesSupportWidgetPage createFromParcel(Parcel source) {
            return new MRGSMyGamesSupportWidgetPage(source);
        }

        @Override
        public MRGSMyGamesSupportWidgetPage[] newArray(int size) {
            return new MRGSMyGamesSupportWidgetPage[size];
        }
    };

    /**
     * Without an equals override, pages compare by identity, so a page read back from a Parcel is
     * never the same object as HOME; compare paths instead.
     */
    public final String path;

    /**
     * The public constructor skips the emptiness check that the factory methods apply.
     */
    public MRGSMyGamesSupportWidgetPage(@NonNull String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    @Override
    @NonNull
    public String toString() {
        return "MRGSMyGamesSupportWidgetPage{" +
                "path='" + path + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.path);
    }

    public MRGSMyGamesSupportWidgetPage(Parcel in) {
        // Reads the single string that writeToParcel wrote.
        this.path = in.readString();
    }

}
