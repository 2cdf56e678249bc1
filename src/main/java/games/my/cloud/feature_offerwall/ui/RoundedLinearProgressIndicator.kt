/*
 * Draws a thin horizontal progress bar on a Canvas. A full-width track is painted first, then the
 * filled fraction on top of it. Both are round-capped lines through the vertical center, and the
 * fill is anchored to the start edge of the layout direction.
 */
package games.my.cloud.feature_offerwall.ui

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.progressSemantics
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import games.my.cloud.base.ui.theme.CloudPalette

@Composable
fun RoundedLinearProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = CloudPalette.accentTeal,
    backgroundColor: Color = CloudPalette.scrim,
    indicatorWidth: Float = 240f,
    indicatorHeight: Float = 2f,
) {

    Canvas(
        modifier = modifier
            .progressSemantics(progress)
            .size(width = indicatorWidth.dp, height = indicatorHeight.dp)
            .focusable()
    ) {
        // The background is drawn first so the progress segment painted next lies on top; the
        // stroke width equals the canvas height, so each line fills the bar's thickness.
        drawRoundedSegment(1.0f, backgroundColor, size.height)
        drawRoundedSegment(progress, color, size.height)
    }
}

private fun DrawScope.drawRoundedSegment(fraction: Float, color: Color, strokeWidth: Float) {
    val width = size.width
    // This is half the height, used as the shared y of both line ends so the stroke is vertically
    // centered.
    val height = size.height / 2
    val isLtr = layoutDirection == LayoutDirection.Ltr
    // Example: width 240 px and fraction 0.25 give a sweep of 60, so LTR spans 0 to 60 and RTL
    // spans 180 to 240.
    val sweep = fraction * width
    // In RTL the segment is anchored to the right edge
    val startX = if (isLtr) 0f else width - sweep + 0f
    val endX = startX + sweep
    drawLine(
        color,
        Offset(startX, height),
        Offset(endX, height),
        strokeWidth = strokeWidth,
        cap = StrokeCap.Round
    )
}
