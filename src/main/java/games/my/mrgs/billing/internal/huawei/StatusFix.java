package games.my.mrgs.billing.internal.huawei;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.huawei.hms.support.api.client.Result;

/**
 * Parcelable holder for a Huawei status result: a code, a message and the intent or pending intent
 * that resolves it. HuaweiBillingProxyActivity reads it from its launch intent and saves it with
 * its instance state.
 */
public final class StatusFix extends Result implements Parcelable {

    public static final Creator<StatusFix> CREATOR = new Creator() {

        @Override
        public StatusFix createFromParcel(Parcel parcel) {
            return new StatusFix(parcel);
        }

        @Override
        public Object[] newArray(int size) {
            return new StatusFix[size];
        }
    };

    public final int statusCode;
    public final String statusMessage;
    public final Intent resolutionIntent;
    public final PendingIntent resolutionPendingIntent;

    public StatusFix(Parcel in) {
        // The fields are read in the same order writeToParcel writes them; changing either order
        // alone would misread the parcel.
        statusCode = in.readInt();
        statusMessage = in.readString();
        resolutionIntent = in.readParcelable(Intent.class.getClassLoader());
        resolutionPendingIntent = in.readParcelable(PendingIntent.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        // 0 tells the Parcelable framework that no special objects, such as file descriptors, are
        // flagged.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.statusCode);
        dest.writeString(this.statusMessage);
        dest.writeParcelable(this.resolutionIntent, flags);
        dest.writeParcelable(this.resolutionPendingIntent, flags);
    }
}
