/*
 * Builds the dark Material colour set, and a CloudTheme wrapper that hands it to everything
 * composed inside.
 */
package games.my.cloud.base.ui.theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Typography
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily

/**
 * The primary and both secondary slots share Dark0C0F12. Background and surface share one literal
 * that is not named in CloudPalette. isLight = false marks the set as dark for Material components
 * that check it.
 */
val cloudColors = Colors(
    primary = CloudPalette.Dark0C0F12,
    primaryVariant = CloudPalette.Dark0C0F12,
    secondary = CloudPalette.Dark0C0F12,
    secondaryVariant = CloudPalette.Dark0C0F12,
    background = Color(4279374354L),
    surface = Color(4279374354L),
    error = CloudPalette.RedEF3D52,
    onPrimary = CloudPalette.White,
    onSecondary = CloudPalette.White,
    onBackground = Color.White,
    onSurface = Color.White,
    onError = Color.Black,
    isLight = false
)

@Composable
fun CloudTheme(
    content: @Composable () -> Unit
) {
    // The Typography only swaps in the default font family; every other text style keeps
    // Material's defaults.
    MaterialTheme(
        colors = cloudColors,
        typography = Typography(defaultFontFamily = FontFamily.Default),
        content = content
    )
}
