/*
 * Holds a tariff's id, its sale and fixed prices for hour, month and year, and the matching plan
 * ids, and makes them Parcelable by hand. writeToParcel and createFromParcel must keep the same
 * field order, because Parcel strings are read back by position.
 */
package games.my.cloud.feature_tariff.picker

import android.os.Parcel
import android.os.Parcelable

data class TariffInfoData(
    val id: String,
    val priceHourSale: String?,
    val priceMonthSale: String?,
    val priceYearSale: String?,
    val priceHourFix: String,
    val priceMonthFix: String,
    val priceYearFix: String,
    val hourId: String,
    val monthId: String,
    val yearId: String
) : Parcelable {
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(priceHourSale)
        out.writeString(priceMonthSale)
        out.writeString(priceYearSale)
        out.writeString(priceHourFix)
        out.writeString(priceMonthFix)
        out.writeString(priceYearFix)
        out.writeString(hourId)
        out.writeString(monthId)
        out.writeString(yearId)
    }

    override fun describeContents(): Int {
        return 0
    }

    class TariffInfoCreator : Parcelable.Creator<TariffInfoData> {
        override fun createFromParcel(parcel: Parcel): TariffInfoData {
            // Only the three sale prices may come back null; a null in any other position throws
            // NullPointerException through !!.
            return TariffInfoData(
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<TariffInfoData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TariffInfoData> = TariffInfoCreator()
    }
}
