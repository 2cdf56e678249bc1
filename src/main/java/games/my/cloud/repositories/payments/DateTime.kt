package games.my.cloud.repositories.payments

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

/**
 * Date parsers for the backend's ISO 8601 times, which are given in UTC.
 */
object DateTime {
    const val FORMAT_UTC = "yyyy-MM-dd'T'HH:mm:ss"

    fun wrapISO8601(pattern: String): SimpleDateFormat =
        SimpleDateFormat(pattern, Locale.US).apply { timeZone = TimeZone.getTimeZone("UTC") }
}

/**
 * Parser of payment times.
 */
internal val dateFormat = lazy { DateTime.wrapISO8601(DateTime.FORMAT_UTC) }
