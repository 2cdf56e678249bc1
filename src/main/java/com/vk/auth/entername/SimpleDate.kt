/*
 * Day, month and year value that travels through a Parcel and formats as dd.mm.yyyy, which
 * SimpleDateParser reads back. The parcel writes and reads day, month and year in that order, and
 * both sides must keep that order.
 */
package com.vk.auth.entername

import android.os.Parcel
import android.os.Parcelable

data class SimpleDate(
	@JvmField val day : Int,
	@JvmField val month : Int,
	@JvmField val year : Int,
) : Parcelable {
	override fun describeContents() : Int = 0

	override fun writeToParcel(dest : Parcel, flags : Int) {
		dest.writeInt(day)
		dest.writeInt(month)
		dest.writeInt(year)
	}

	// dd.mm.yyyy, day and month padded with a leading zero
	override fun toString() : String {
		val dayText : Any = if (day >= 10) day else "0$day"
		val monthText : Any = if (month >= 10) month else "0$month"
		return "$dayText.$monthText.$year"
	}

	companion object {
		@JvmField val CREATOR : Parcelable.Creator<SimpleDate> = object : Parcelable.Creator<SimpleDate> {
			override fun createFromParcel(source : Parcel) : SimpleDate
				= SimpleDate(source.readInt(), source.readInt(), source.readInt())

			override fun newArray(size : Int) : Array<SimpleDate?> = arrayOfNulls(size)
		}

		/**
		 * -1 in every field marks no date; toString renders it as "0-1.0-1.-1".
		 */
		@JvmField val EMPTY : SimpleDate = SimpleDate(-1, -1, -1)
	}

	object SimpleDateParser {
		@JvmStatic
		fun parse(dateString : String) : SimpleDate {
			// Any missing or non-numeric part becomes -1, so "5.x" parses to day 5, month -1 and
			// year -1.
			val parts : List<Int> = dateString.split(".").map { it.toIntOrNull() ?: -1 }
			return SimpleDate(
				day = parts.getOrNull(0) ?: -1,
				month = parts.getOrNull(1) ?: -1,
				year = parts.getOrNull(2) ?: -1,
			)
		}
	}
}
