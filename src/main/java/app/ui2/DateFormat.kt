/*
 * Formats a Unix timestamp in seconds as day, full month name and year using localized resources.
 */
package app.ui2

import android.content.Context
import games.my.cloud.tv.R
import java.util.Calendar

private val calendarLocal = object : ThreadLocal<Calendar>() {
    override fun initialValue(): Calendar = Calendar.getInstance()
}

fun formatDayMonthYear(context: Context, timestamp: Int): String {
    val currentYear = Calendar.getInstance().get(Calendar.YEAR)
    val res = context.resources
    val calendar = Calendar.getInstance()
    // Multiplying by the Long 1000L widens before multiplying, so 1700000000 becomes 1700000000000
    // ms without Int overflow.
    calendar.timeInMillis = timestamp * 1000L

    val dateFormat = when {
        calendar.get(Calendar.YEAR) == currentYear -> R.string.date_format_day_month_year
        else -> R.string.date_format_day_month_year
    }

    // Calendar months are zero-based, so March is index 2 of vk_months_full; min caps larger
    // values at 11.
    return res.getString(
        dateFormat,
        calendar.get(Calendar.DAY_OF_MONTH),
        res.getStringArray(R.array.vk_months_full)[Math.min(calendar.get(Calendar.MONTH), 11)],
        calendar.get(Calendar.YEAR)
    )
}
