/*
 * Rebuilds a Parcelable from its marshalled bytes using a pooled Parcel.
 */
package storage;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Turns bytes written with Parcel.marshall back into a Parcelable.
 */
public final class ParcelUtils {
    private ParcelUtils() {
    }

    public static <T> T unmarshall(byte[] bytes, Parcelable.Creator<T> creator) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the position at the end, so it is reset before the creator reads.
            parcel.setDataPosition(0);
            return creator.createFromParcel(parcel);
        } finally {
            // In finally, so the parcel goes back to the pool even when the creator throws.
            parcel.recycle();
        }
    }
}
