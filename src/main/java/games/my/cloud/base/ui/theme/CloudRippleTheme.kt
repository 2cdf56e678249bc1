package games.my.cloud.base.ui.theme

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidedValue
import androidx.compose.ui.graphics.Color

class CloudRippleTheme(
    val alpha: Float,
    val color: Color,
) {

    @Composable
    fun defaultColor(): Color = color

    @Composable
    fun rippleAlpha(): RippleAlpha {
        // One alpha, capped at 0.5, serves all four ripple states; 0.8 becomes 0.5.
        val cappedAlpha = minOf(0.5f, alpha)
        return RippleAlpha(
            cappedAlpha, cappedAlpha, cappedAlpha, cappedAlpha
        )
    }

    /** The same colour and alphas as Material's ripple configuration. */
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    fun configuration(): RippleConfiguration = RippleConfiguration(defaultColor(), rippleAlpha())
}

/**
 * The buttons provide their ripple as `LocalRippleTheme provides CloudRippleTheme(...)`; Material's
 * RippleTheme is retired, so this hands the theme on as Material's ripple configuration.
 */
object LocalRippleTheme {
    @OptIn(ExperimentalMaterialApi::class)
    @Composable
    infix fun provides(theme: CloudRippleTheme): ProvidedValue<*> =
        LocalRippleConfiguration provides theme.configuration()
}
