/*
 * Public entry point for the support widget: a lazily created singleton backed by
 * MyGamesSupportDelegate, whose abstract methods show the widget, check tickets, manage a custom
 * user id and request or cancel account deletion. Callbacks receive MRGSError values, and the
 * integer constants here are error codes in two blocks. Nested types describe the widget theme and
 * the social-network credentials a widget config can carry, both of which travel inside Parcels.
 */
package games.my.mrgs.support;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import games.my.mrgs.MRGSError;
import games.my.mrgs.MRGSMap;
import games.my.mrgs.support.internal.MyGamesSupportDelegate;
import games.my.mrgs.utils.optional.BiConsumer;
import games.my.mrgs.utils.optional.Consumer;

public abstract class MRGSMyGamesSupport {

    /**
     * Error codes form two blocks, 1010–1011 and 1020–1023, so each value is distinct across the
     * class.
     */
    public static final int ERROR_USER_NOT_SET = 1010;
    public static final int ERROR_PROJECT_ID_INVALID = 1011;

    public static final int UNKNOWN_ERROR = 1020;
    public static final int INVALID_PARAMS = 1021;
    public static final int NETWORK_ERROR = 1022;
    public static final int TICKET_NOT_FOUND = 1023;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed delegate
     * to other threads.
     */
    public static volatile MyGamesSupportDelegate instance;

    /**
     * The unsynchronized read is the fast path once the delegate exists. The second read inside
     * the lock ensures that two threads racing on the first call still create only one delegate.
     */
    public static MRGSMyGamesSupport getInstance() {
        MyGamesSupportDelegate localInstance = instance;
        if (localInstance == null) {
            synchronized (MRGSMyGamesSupport.class) {
                localInstance = instance;
                if (localInstance == null) {
                    instance = localInstance = new MyGamesSupportDelegate();
                }
            }
        }
        return localInstance;
    }

    public abstract void show(@NonNull Activity activity);

    public abstract void show(@NonNull Activity activity, @Nullable Consumer<MRGSError> callback);

    public abstract void show(@NonNull Activity activity, @NonNull MRGSMyGamesSupportWidgetConfig config);

    public abstract void show(@NonNull Activity activity, @NonNull MRGSMyGamesSupportWidgetConfig config, @Nullable Consumer<MRGSError> callback);

    public abstract void setSupportNotificationListener(@Nullable SupportNotificationListener listener);

    public abstract void checkTickets(@Nullable BiConsumer<Integer, MRGSError> callback);

    @NonNull
    public abstract String getCustomUserId();

    public abstract void setCustomUserId(@Nullable String customUserId);

    public abstract void requestAccountDeletion(@Nullable BiConsumer<MRGSMyGamesSupportTicket, MRGSError> callback);

    public abstract void cancelAccountDeletionRequest(long identifier, @Nullable Consumer<MRGSError> callback);

    /**
     * WidgetConfig parcels the theme by ordinal, so reordering or inserting constants changes how
     * previously written parcels are read back.
     */
    public enum WidgetTheme {
        LIGHT("light-default"),
        DARK("dark-default"),
        DARK_ORANGE("dark-orange"),
        SYSTEM("");

        /**
         * Per-constant theme string, separate from the enum's own name().
         */
        public final String themeName;

        WidgetTheme(String themeName) {
            this.themeName = themeName;
        }
    }

    /**
     * Pairs a social network with its token. Equality and hashing use both fields, and toMRGSMap
     * exposes them under the keys network and token.
     */
    public static final class Credential implements Parcelable {

        public static final Creator<Credential> CREATOR = new Creator<Credential>() {
            @Override
            public Credential createFromParcel(Parcel source) {
                return new Credential(source);
            }

            @Override
            public Credential[] newArray(int size) {
                return new Credential[size];
            }
        };

        private static final String J_NETWORK = "network";
        private static final String J_TOKEN = "token";

        public final SocialNetwork socialNetwork;
        public final String token;

        public Credential(@NonNull SocialNetwork socialNetwork, @NonNull String token) {
            this.socialNetwork = socialNetwork;
            this.token = token;
        }

        public Credential(Parcel in) {
            // The network is rebuilt from the ordinal written by writeToParcel, so writer and
            // reader need the same enum order. An out-of-range ordinal throws
            // ArrayIndexOutOfBoundsException.
            this.socialNetwork = SocialNetwork.values()[in.readInt()];
            // Read order mirrors writeToParcel: the ordinal first, then the token.
            this.token = in.readString();
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            // Because Credential is final, comparing classes gives the same result as an
            // instanceof test.
            if (obj == null || obj.getClass() != Credential.class) {
                return false;
            }
            final Credential that = (Credential) obj;
            // Enum constants compare by identity; tokens compare by content.
            return socialNetwork == that.socialNetwork && this.token.equals(that.token);
        }

        @Override
        public int hashCode() {
            // Combines both fields with a multiplier of 31, so it stays consistent with equals,
            // which uses the same two fields.
            int result = socialNetwork.hashCode();
            result = 31 * result + token.hashCode();
            return result;
        }

        public MRGSMap toMRGSMap() {
            final MRGSMap map = new MRGSMap();
            // Uses the short name rather than the enum name, for example FACEBOOK becomes fb.
            map.put(J_NETWORK, socialNetwork.shortName);
            map.put(J_TOKEN, token);
            return map;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the ordinal, not the name, which ties the parcel format to the declaration
            // order of SocialNetwork.
            dest.writeInt(this.socialNetwork.ordinal());
            dest.writeString(this.token);
        }

        public enum SocialNetwork {
            FACEBOOK("fb"),
            MY_GAMES("mygames");

            /**
             * Short identifier placed into the toMRGSMap output.
             */
            final String shortName;

            SocialNetwork(String shortName) {
                this.shortName = shortName;
            }
        }

    }

}
