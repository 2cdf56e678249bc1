/*
 * Helpers for view animation, price text, fragment error handling and rounding the first number
 * inside a string. handleError routes an exception by its type and by what the BaseViewModel has
 * recorded. Depending on that, it hides progress, opens the update flow, offers a retry or shows a
 * toast.
 */
package games.my.cloud.base.extentions

import android.view.View
import androidx.annotation.AnimRes
import android.view.animation.AnimationUtils
import android.widget.Toast

import androidx.fragment.app.Fragment

import games.my.cloud.base.BaseActivity
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.exception.NoRegException

import java.math.BigDecimal
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

import kotlin.math.ceil

import retrofit2.HttpException

import timber.log.Timber

fun Int.playAnimation(view: View) {
    val animation = AnimationUtils.loadAnimation(view.context, this)
    view.startAnimation(animation)
    // fillAfter keeps the view at the animation's final frame once it ends, instead of snapping
    // back.
    animation.fillAfter = true
}

/** The view form: plays the animation resource on this view. */
fun View.playAnimation(@AnimRes animationRes: Int) = animationRes.playAnimation(this)

/**
 * Null gives an empty string. The pattern keeps at most two decimals, and a single decimal digit
 * is padded: 1234.5 gives "1 234,50" plus the currency suffix, while 1000 gives "1 000" with no
 * decimal part.
 */
fun BigDecimal?.formatPrice(): String {
    if (this == null) return ""

    val symbols = DecimalFormatSymbols.getInstance().apply {
        decimalSeparator = ','
        groupingSeparator = '\u2009'
    }
    val decimal = DecimalFormat("###,###.##", symbols)

    val formattedDecimal = decimal.format(this)
    val price = if (formattedDecimal.contains(',')) {
        val v1 = formattedDecimal.substringBefore(',')
        var v2 = formattedDecimal.substringAfter(',')
        if (v2.length == 1) v2 += '0'
        "$v1,$v2"
    } else formattedDecimal

    return price + " \u20BD"
}

@JvmName("handleErrorOf")
fun handleError(fragment: Fragment, e: Throwable, eventRepeat: BaseViewModel<*>) = fragment.handleError(e, eventRepeat)

/**
 * Order matters. NoRegException wins over everything, then HTTP 410 opens the update flow, then a
 * recorded event is offered for retry. Only otherwise is the message toasted, and that message may
 * be null.
 */
fun Fragment.handleError(e: Throwable?, eventRepeat: BaseViewModel<*>) {
    Timber.e(e)

    when {
        e is NoRegException -> (activity as? BaseActivity)?.hideProgress()

        e is HttpException && e.code() == 410 -> {
            eventRepeat.openUpdate()
        }

        eventRepeat.hasEvent() -> {
            (activity as? BaseActivity)?.withRetry { eventRepeat.replayLast() }
        }

        else -> {
            val errorMessage = e?.message
            Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
        }
    }
}

/**
 * Rounds up the first number in the string and splices it back. For example, "Price 12,3 GB" finds
 * "12,3" at 6..10, parses 12.3 and returns "Price 13 GB". A string with no number run, or a run
 * that is not a valid double such as "1.234,5", comes back unchanged.
 */
fun String.normalizeNumber(): String {
    var start = -1
    var end = -1
    for (index in 0 until length) {
        val char = this[index]
        // A space only belongs to the number when it sits between two digits
        val isNumberPart = Character.isDigit(char) || char == '.' || char == ',' ||
            ((char == ' ' || char == '\u00A0') && index > 0 && index < length - 1 &&
                Character.isDigit(this[index - 1]) && Character.isDigit(this[index + 1]))
        if (isNumberPart) {
            if (start == -1) start = index
        } else if (start >= 0 && end == -1) {
            // end is fixed at the first non-number character after the run, so any later numbers
            // are left untouched.
            end = index
        }
    }
    if (start >= 0 && end == -1) end = length

    if (start < 0 || end < 0) return this

    // Commas become dots and inner spaces are dropped before parsing; toInt saturates at Int
    // bounds for huge values.
    return ceil(
        this.substring(start, end).replace(',', '.').replace(" ", "").replace("\u00A0", "")
            .toDoubleOrNull() ?: return this
    ).toInt()
        .toString()
        .let { digits ->
            when (start) {
                0 -> digits + this.substring(end)
                else -> this.substring(0, start) + digits + this.substring(end)
            }
        }
}
