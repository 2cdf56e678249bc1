/*
 * Renders a compact countdown row from a count of seconds: an icon, localized remaining-time text
 * and some spacing. The seconds are split into fractional day, hour and minute values. These
 * values decide which plural strings make up the text, which wrapper format surrounds it and which
 * colour state applies. When notAvailable is set, the text becomes an "available in" message with
 * a grey retry icon instead of a coloured clock. With blackAndWhite, clock icons are desaturated
 * instead of tinted.
 */
package games.my.cloud.feature_offerwall.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.base.ui.theme.TextSimple
import games.my.cloud.tv.R

@Composable
fun TimeLeftView(timeLeftSeconds: Long, notAvailable: Boolean = false, blackAndWhite: Boolean = false) {

    // Each unit stays a Double, so the thresholds below compare fractional values against 1; for
    // example, 5400 s gives a timeLeftHour of 1.5, which is shown as 1 hour.
    val totalSeconds = timeLeftSeconds.toDouble()
    val timeLeftDay = totalSeconds / 60.toDouble() / 60.toDouble() / 24.toDouble()
    // Hours and minutes are taken from the remainder after whole days; for 90061 s the remainder
    // is 3661, which gives about 1.02 for both timeLeftHour and timeLeftMinute.
    val timeLeftHour = totalSeconds % (24 * 60 * 60) / 60.toDouble() / 60.toDouble()
    val timeLeftMinute = totalSeconds % (24 * 60 * 60) / 60.toDouble() % 60.toDouble()
    // Unlike the other units, this is the whole count and not the remainder within a minute; 75 s
    // gives 75, not 15.
    val timeLeftSecond = timeLeftSeconds.toInt()

    // Returns before emitting any UI, so a zero count leaves no row at all.
    if (timeLeftSecond == 0) return

    val days = if (timeLeftDay >= 1) {
        LocalContext.current.resources.getQuantityString(R.plurals.plurals_days, timeLeftDay.toInt(), timeLeftDay.toInt())
    } else ""

    val hours = if (timeLeftHour >= 1) {
        LocalContext.current.resources.getQuantityString(R.plurals.plurals_hours, timeLeftHour.toInt(), timeLeftHour.toInt())
    } else ""

    val minutes = if (timeLeftMinute >= 1) {
        LocalContext.current.resources.getQuantityString(R.plurals.plurals_minutes, timeLeftMinute.toInt(), timeLeftMinute.toInt())
    } else ""

    // True for every count that reaches this point and is not negative, so the seconds string is
    // built even when a larger unit is chosen below.
    val seconds = if (timeLeftSecond >= 0) {
        LocalContext.current.resources.getQuantityString(R.plurals.plurals_seconds, timeLeftSecond, timeLeftSecond)
    } else ""

    // At most two units are shown, and minutes appear only without whole hours or days: 90061 s
    // shows days and hours, 3725 s shows only hours, and 86430 s shows only days.
    val timeLeft = when {
        days.isNotBlank() && hours.isNotBlank() -> "$days $hours"
        days.isNotBlank() -> days
        hours.isNotBlank() -> hours
        minutes.isNotBlank() -> minutes
        else -> seconds
    }

    // The branch order mirrors the unit choice above, so the wrapper's plural quantity follows the
    // largest unit shown and its grammar agrees with that number.
    val formatTimeLeft = when {
        timeLeftDay >= 1 -> {
            if (notAvailable) stringResource(R.string.offerwall_available_in_format, timeLeft)
            else LocalContext.current.resources.getQuantityString(R.plurals.plurals_time_left_format, timeLeftDay.toInt(), timeLeft)
        }
        timeLeftHour >= 1 -> {
            if (notAvailable) stringResource(R.string.offerwall_available_in_format, timeLeft)
            else LocalContext.current.resources.getQuantityString(R.plurals.plurals_time_left_format, timeLeftHour.toInt(), timeLeft)
        }
        // Reached only below one hour, so timeLeftSecond / 60 equals the whole minute count; 150 s
        // gives 2.
        timeLeftMinute - 1 >= 0 -> {
            if (notAvailable) stringResource(R.string.offerwall_available_in_format, timeLeft)
            else LocalContext.current.resources.getQuantityString(R.plurals.plurals_time_left_seconds_minutes_format, (timeLeftSecond / 60), timeLeft)
        }
        else -> {
            if (notAvailable) stringResource(R.string.offerwall_available_in_format, timeLeft)
            else LocalContext.current.resources.getQuantityString(R.plurals.plurals_time_left_seconds_minutes_format, timeLeftSecond, timeLeft)
        }
    }

    // Colour thresholds use the fractional day value: under one day is red, 2.5 days is yellow,
    // and 3 days or more is green.
    val timeStatus = if (notAvailable) TimeLeft.AVAILABLE_IN else {
        when {
            timeLeftDay < 1 -> TimeLeft.RED
            timeLeftDay < 3 -> TimeLeft.YELLOW
            timeLeftDay >= 3 -> TimeLeft.GREEN
            else -> TimeLeft.AVAILABLE_IN
        }
    }

    Row(modifier = Modifier, verticalAlignment = Alignment.CenterVertically) {
        // Desaturating filter used for the black-and-white mode
        val grayscale = ColorFilter.colorMatrix(ColorMatrix().apply { setToSaturation(0f) })

        when (timeStatus) {
            TimeLeft.AVAILABLE_IN -> {
                // The retry icon is always tinted grey and does not react to blackAndWhite.
                Image(
                    painter = painterResource(R.drawable.ic_retry),
                    colorFilter = ColorFilter.tint(color = CloudPalette.textSimpleDisabled),
                    contentDescription = null
                )
            }
            TimeLeft.RED -> {
                // A null filter keeps the drawable's own colours for the red state.
                Image(
                    painter = painterResource(R.drawable.ic_time),
                    colorFilter = if (blackAndWhite) grayscale else null,
                    contentDescription = null
                )
            }
            TimeLeft.YELLOW -> {
                Image(
                    painter = painterResource(R.drawable.ic_time),
                    colorFilter = if (blackAndWhite) grayscale else ColorFilter.tint(color = CloudPalette.yellowStatus),
                    contentDescription = null
                )
            }
            TimeLeft.GREEN -> {
                Image(
                    painter = painterResource(R.drawable.ic_time),
                    colorFilter = if (blackAndWhite) grayscale else ColorFilter.tint(color = CloudPalette.acceptButton),
                    contentDescription = null
                )
            }
            else -> {}
        }

        Spacer(modifier = Modifier.size(8.dp))

        TextSimple(
            text = formatTimeLeft,
            color = if (timeStatus == TimeLeft.AVAILABLE_IN) CloudPalette.textSimpleDisabled else CloudPalette.textSimple,
            fontSize = 12.sp
        )

        // A trailing spacer also follows the text, so the row reserves 8 dp after it.
        Spacer(modifier = Modifier.size(8.dp))
    }
}
