/*
 * Holds the timings, URL and outcome of one page load, and turns them into an Android Parcel and
 * back. writeToParcel and the Parcel constructor must handle the same fields in the same order,
 * and CREATOR rebuilds an instance through that constructor.
 */
package com.vk.superapp.core.perf

import android.os.Parcel
import android.os.Parcelable
import androidx.compose.foundation.text.m_2

class BrowserPerfState(
    var startTime: Long = System.currentTimeMillis(),

    /** Indicates that the page load process is finished */
    var isCompleted: Boolean = false,

    var navigationStart: Long = 0,

    var domLoadedTime: Long = 0,

    /**
     * Time when first paint event happened
     */
    var firstPaintTime: Long = 0,

    var loadFinishTime: Long = 0,

    var url: String? = null,

    var responseTime: Long = 0,

    var requestStartTime: Long = 0,

    var connectTime: Long = 0,

    var dnsTime: Long = 0,

    var renderTime: Long = 0,

    var totalTime: Long = 0,

    var isSuccess: Boolean = false,

    var status: Int? = null,

    var errorMessage: String? = null
) : Parcelable {

    /**
     * Starts from the defaults, including a fresh startTime, then overwrites every field from the
     * parcel. Each read must mirror the write at the same position in writeToParcel, so a new
     * field has to be added at the same place in both.
     */
    constructor(parcel: Parcel) : this() {
        isCompleted = m_2.l(parcel)
        startTime = parcel.readLong()
        navigationStart = parcel.readLong()
        domLoadedTime = parcel.readLong()
        firstPaintTime = parcel.readLong()
        loadFinishTime = parcel.readLong()
        url = parcel.readString()
        responseTime = parcel.readLong()
        requestStartTime = parcel.readLong()
        connectTime = parcel.readLong()
        dnsTime = parcel.readLong()
        renderTime = parcel.readLong()
        totalTime = parcel.readLong()
        isSuccess = m_2.l(parcel)
        // -1 marks a null status because writeToParcel writes null as -1, so a real status of -1
        // also reads back as null.
        status = parcel.readInt().takeIf { it != -1 }
        errorMessage = parcel.readString()
    }

    /**
     * A null status gives false.
     */
    fun hasStatusFive(): Boolean = status == 5

    @Suppress("UNNECESSARY_SAFE_CALL", "USELESS_ELVIS")
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.apply {
            // Booleans go as one byte, 1 for true and 0 for false.
            writeByte((if (isCompleted) 1 else 0).toByte())
            writeLong(startTime)
            writeLong(navigationStart)
            writeLong(domLoadedTime)
            writeLong(firstPaintTime)
            writeLong(loadFinishTime)
            writeString(url)
            writeLong(responseTime)
            writeLong(requestStartTime)
            writeLong(connectTime)
            writeLong(dnsTime)
            writeLong(renderTime)
            writeLong(totalTime)
            writeByte((if (isSuccess) 1 else 0).toByte())
            writeInt(status ?: -1)
            writeString(errorMessage)
        }
    }

    override fun describeContents(): Int = 0

    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * when it unparcels.
     */
    companion object CREATOR : Parcelable.Creator<BrowserPerfState> {
        override fun createFromParcel(parcel: Parcel): BrowserPerfState = BrowserPerfState(parcel)

        override fun newArray(size: Int): Array<BrowserPerfState?> = arrayOfNulls(size)
    }
}
