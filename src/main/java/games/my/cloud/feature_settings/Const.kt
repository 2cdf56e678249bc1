/*
 * Holds a shared, lazily built formatter for day.month.year and 24-hour time strings.
 */
package games.my.cloud.feature_settings

import java.text.SimpleDateFormat
import java.util.Locale

val viewDateTimeFormat = lazy {
    SimpleDateFormat("dd.MM.yyyy, HH:mm", Locale.US)
}
