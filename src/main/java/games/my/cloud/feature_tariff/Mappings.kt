/*
 * Formats tariff durations and dates as display strings.
 */
package games.my.cloud.feature_tariff

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

val viewDateFormat by lazy {
    SimpleDateFormat("dd.MM.yyyy", Locale.US)
}

/**
 * Splits the input into whole hours and leftover minutes and omits zero parts: 125 gives "2 ч. 5
 * мин.", 60 gives "1 ч.", and 0 gives an empty string.
 */
fun formatDuration(minutes: Long): String {
    val result = StringBuilder()
    val hours = minutes / 60
    if (hours > 0) {
        result.append(hours)
        result.append(" ч.")
    }
    val minutesTail = minutes % 60
    if (minutesTail > 0) {
        if (result.isNotEmpty()) result.append(" ")
        result.append(minutesTail)
        result.append(" мин.")
    }
    return result.toString()
}

fun formatDate(millis: Long): String =
    viewDateFormat.format(Date(millis))
