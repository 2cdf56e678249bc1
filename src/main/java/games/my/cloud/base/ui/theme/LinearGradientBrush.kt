/*
 * A ShaderBrush that turns an angle in degrees into a linear gradient at any draw size.
 * createShader casts a ray from the centre, at that angle and half the diagonal long. It clamps
 * the ray's end into the box, flips its y, and uses that point and its mirror through the centre
 * as the gradient's ends. equals and hashCode compare colours, angle and tile mode.
 */
package games.my.cloud.base.ui.theme

import android.graphics.Shader
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.LinearGradientShader
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ShaderBrush
import kotlin.math.PI
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class LinearGradientBrush(
    val colors: List<Color>,
    val angle: Float,
    val tileMode: Int
) : ShaderBrush() {

    override fun createShader(size: Size): Shader {
        val angleRad = angle / 180f * PI
        val cosX = cos(angleRad).toFloat()
        val sinY = sin(angleRad).toFloat()
        val radiusCache = sqrt(size.width.pow(2) + size.height.pow(2)) / 2f
        val offset1 = Offset(size.width / 2f, size.height / 2f) +
            Offset(cosX * radiusCache, sinY * radiusCache)
        val offsetX = offset1.x
        val minCoercedAtZero = minOf(offsetX.coerceAtLeast(0f), size.width)
        val height = size.height
        val offsetY = offset1.y
        val start = Offset(minCoercedAtZero, height - minOf(offsetY.coerceAtLeast(0f), size.height))
        val end = Offset(size.width, size.height) - start
        // For 100×100 at -90°, the ray ends near (50, -20.7). That clamps to (50, 0) and flips to
        // start (50, 100), so end is (50, 0). The shader runs from end to start, so the first
        // colour sits at the top.
        return LinearGradientShader(end, start, colors, null, tileModeOf(tileMode))
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LinearGradientBrush) return false
        if (colors != other.colors) return false
        if (angle != other.angle) return false
        if (tileMode != other.tileMode) return false

        return true
    }

    override fun hashCode(): Int {
        var result = colors.hashCode()
        result = 31 * result + angle.hashCode()
        result = 31 * result + tileMode.hashCode()
        return result
    }

    override fun toString(): String {
        return "LinearGradient(colors=$colors, angle=$angle, tileMode=${tileModeOf(tileMode)})"
    }
}

/** TileMode by its number (0 clamp, 1 repeated, 2 mirror, 3 decal). */
private fun tileModeOf(mode: Int): TileMode = when (mode) {
    1 -> TileMode.Repeated
    2 -> TileMode.Mirror
    3 -> TileMode.Decal
    else -> TileMode.Clamp
}
