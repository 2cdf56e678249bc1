package games.my.cloud.base.ui.theme

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import kotlin.math.PI
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.hypot
import kotlin.math.sin

/**
 * Draws a linear gradient of [colors] at a fixed angle behind the content; a single colour draws nothing.
 */
fun Modifier.angledGradientBackground(colors: List<Color>): Modifier {
    // Normalised below to 89°, since -271 % 360 is -271 and adding 360 gives 89.
    val degrees = -271f
    return this.then(
        Modifier.drawBehind {
            // A gradient needs two or more colours; an empty list is skipped as well.
            if (colors.size < 2) return@drawBehind
            val canvasSize = size
            val width = canvasSize.width
            val height = canvasSize.height

            val angleToCornerRad = atan2(height.toDouble(), width.toDouble()).toFloat()
            // atan2 gives 0 or π/2 when one side is zero; skipping these avoids dividing by a zero
            // cosine or sine below.
            if (angleToCornerRad == 0f || angleToCornerRad == 1.5707964f) return@drawBehind

            val normalizedDegrees = degrees % 360f
            val angleRad =
                ((if (normalizedDegrees < 0f) normalizedDegrees + 360f else normalizedDegrees) * PI / 180).toFloat()
            // True when the angle points at the right edge, on either side of 0 rad.
            val inRightSector = (0f <= angleRad && angleRad <= angleToCornerRad) ||
                (2 * PI - angleToCornerRad <= angleRad.toDouble() && angleRad.toDouble() <= 2 * PI)

            // Length of the gradient line, measured up to the edge the angle points at
            val lineLength = if (inRightSector) {
                width / cos(angleRad)
            } else if (
                angleToCornerRad <= angleRad && angleRad <= (PI - angleToCornerRad).toFloat()
            ) {
                height / sin(angleRad)
            } else if (
                PI - angleToCornerRad <= angleRad.toDouble() && angleRad.toDouble() <= PI + angleToCornerRad
            ) {
                width / -cos(angleRad)
            } else if (
                PI + angleToCornerRad <= angleRad.toDouble() && angleRad.toDouble() <= 2 * PI - angleToCornerRad
            ) {
                height / -sin(angleRad)
            } else {
                hypot(width.toDouble(), height.toDouble()).toFloat()
            }

            // The line is split in half about m0(), so start and end sit on opposite sides.
            val halfLineLength = cos(angleRad) * lineLength / 2
            val halfLineLengthY = sin(angleRad) * lineLength / 2
            val start = Offset(center.x - halfLineLength, center.y - halfLineLengthY)
            val end = Offset(center.x + halfLineLength, center.y + halfLineLengthY)
            drawRect(Brush.linearGradient(colors, start, end), size = size)
        },
    )
}

/**
 * android.graphics.Color.parseColor throws IllegalArgumentException for strings it cannot parse,
 * such as a missing '#'.
 */
fun parseHexColor(colorHex: String): Color {
    return Color(android.graphics.Color.parseColor(colorHex))
}

/** The gradient background the screens and buttons name: the angled gradient above. */
fun Modifier.gradientBackground(colors: List<Color>): Modifier = angledGradientBackground(colors)
