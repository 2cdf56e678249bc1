/*
 * Small standalone helpers. They create a parentless job, check whether ExoPlayer is on the
 * classpath, interleave two strings, round a float to one decimal, cap stack-trace text, read one
 * Parcelable item and pick a toggle value from a set. No member keeps state.
 */
package app.ui.util

import android.os.Parcel
import android.os.Parcelable
import ads.Marker
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.Job
import kotlin.math.max
import kotlin.math.pow
import logging.Logger

object MiscUtils : Marker {

    /** Creates a job that has no parent */
    @JvmStatic
    fun createScope(): CompletableJob = Job(null)

    @JvmStatic
    fun isExoPlayerAvailable(): Boolean {
        return try {
            Class.forName(com.google.android.exoplayer2.ExoPlayer::class.java.name)
            true
        } catch (t: Throwable) {
            Logger.warn("ExoPlayer doesn't exist, add ExoPlayer dependency to play video")
            false
        }
    }


    @JvmStatic
    fun interleave(firstString: String, secondString: String): String {
        val actualSize = firstString.length + secondString.length
        val lengthDiff = firstString.length - secondString.length
        if (lengthDiff < 0 || lengthDiff > 1) {
            throw IllegalArgumentException("Invalid input received")
        }

        val builder = StringBuilder(actualSize)
        for (index in firstString.indices) {
            builder.append(firstString[index])

            if (secondString.length > index) {
                builder.append(secondString[index])
            }
        }

        return builder.toString()
    }

    @JvmStatic
    fun roundToString(value: Float): String {
        // The precision is fixed at 1, so the scale is 10. For example, 2.36 becomes 23.6, then
        // 23, plus 1 because the fraction is at least 0.5, giving 24 and "2.4".
        val absolutePrecision = max(1, 0)
        val expectedResult = 10.0.pow(absolutePrecision.toDouble()).toFloat()

        val result = value * expectedResult
        var resultInt = result.toInt()

        resultInt += if (result - resultInt >= 0.5f) 1 else 0
        val finalResult = resultInt / expectedResult

        return if (absolutePrecision > 0) {
            finalResult.toString()
        } else {
            finalResult.toInt().toString()
        }
    }

    /** Truncates long stacktrace to 2000 symbols */
    @JvmStatic
    fun truncateStackTrace(t: Throwable): String =
        t.stackTraceToString().let { it.substring(0, it.length.coerceAtMost(2_000)) }

    @JvmStatic
    fun stackTraceToString(t: Throwable): String = truncateStackTrace(t)

    @JvmStatic
    fun <T> addFromParcel(creator: Parcelable.Creator<T>, parcel: Parcel, list: ArrayList<T>, count: Int): Int {
        list.add(creator.createFromParcel(parcel))
        return count + 1
    }

    @JvmStatic
    fun Set<Any?>.toggle(
        current: Enum<*>?,
        opposite: Enum<*>?,
        prevValue: Any?,
        allowMultiple: Boolean
    ): Any? {
        if (allowMultiple) {
            val newCurrent = when {
                current in this -> current
                opposite in this -> opposite
                else -> null
            }
            return when {
                newCurrent == current && prevValue == opposite -> null
                prevValue != null -> prevValue
                else -> newCurrent
            }
        }

        var newSet: Set<*> = this
        // In single mode the previous value is dropped and the first remaining element is
        // returned. For example, {A, B} with prevValue A gives B, and an empty result gives null.
        if (prevValue != null) {
            newSet = (newSet - prevValue).toSet()
        }
        return newSet.firstOrNull()
    }
}
