/*
 * Draws a circular progress arc on a canvas sized to the given diameter. Progress from 0 to 1 maps
 * linearly to a clockwise sweep starting at the top, drawn with round stroke caps and no
 * background track.
 */
package games.my.cloud.feature_offerwall.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import games.my.cloud.base.ui.theme.CloudPalette

@Composable
fun RoundedCircularProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = CloudPalette.accentTeal,
    strokeWidth: Dp = 1.dp,
    diameter: Dp = 40.dp,
) {
    val density = LocalDensity.current
    // The stroke width is converted to pixels up front because the arc geometry below is in
    // pixels.
    val strokeWidthPx = density.run { strokeWidth.toPx() }

    Canvas(
        modifier = modifier
            .size(diameter)
    ) {
        val startAngle = 270f
        // Angles run clockwise from the 3 o'clock position, so 270 is the top; progress 0.25 gives
        // a 90 degree sweep ending at 3 o'clock.
        val sweep = progress * 360f

        // The arc box is inset by half the stroke on each side so the stroke stays inside the
        // canvas; for a 40 px canvas and a 2 px stroke it starts at (1,1) and is 38 px wide.
        // minDimension keeps it circular if the canvas is not square.
        drawArc(
            color = color,
            startAngle = startAngle,
            sweepAngle = sweep,
            useCenter = false,
            topLeft = Offset(strokeWidthPx / 2, strokeWidthPx / 2),
            size = Size(size.minDimension - strokeWidthPx, size.minDimension - strokeWidthPx),
            style = Stroke(width = strokeWidthPx, cap = StrokeCap.Round)
        )
    }
}
