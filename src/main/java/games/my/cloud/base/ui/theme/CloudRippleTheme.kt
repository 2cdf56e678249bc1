package games.my.cloud.base.ui.theme

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable

class CloudRippleTheme(
    val alpha: Float,
    val color: Long,
) : RippleTheme {

    @Composable
    override fun a(): Long = color

    @Composable
    override fun b(): RippleAlpha {
        // One alpha, capped at 0.5, serves all four ripple states; 0.8 becomes 0.5.
        val cappedAlpha = minOf(0.5f, alpha)
        return RippleAlpha(
            cappedAlpha, cappedAlpha, cappedAlpha, cappedAlpha
        )
    }
}
