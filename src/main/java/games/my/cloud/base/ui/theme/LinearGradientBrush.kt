package games.my.cloud.base.ui.theme

import android.graphics.Shader
import androidx.compose.material.k0_2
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

    override fun createShader(size: Long): Shader {
        // angle is taken in degrees.
        val angleRad = angle / 180f * PI
        val cosX = cos(angleRad).toFloat()
        val sinY = sin(angleRad).toFloat()
        // Half the diagonal; a 300 by 400 size gives sqrt(90000 + 160000) / 2 = 250.
        val radiusCache = sqrt(c0.f_2.d(size).pow(2) + c0.f_2.b(size).pow(2)) / 2f
        val offset1 = c0.c_2.f(
            a.c_2.a(c0.f_2.d(size) / 2f, c0.f_2.b(size) / 2f),
            a.c_2.a(cosX * radiusCache, sinY * radiusCache)
        )
        val offsetX = c0.c_2.c(offset1)
        // Clamped into [0, width] so the start stays on the canvas horizontally.
        val minCoercedAtZero = minOf(offsetX.coerceAtLeast(0f), c0.f_2.d(size))
        val height = c0.f_2.b(size)
        val offsetY = c0.c_2.d(offset1)
        // y is flipped against the height and clamped into [0, height], so a larger offset moves
        // the start upwards.
        val start = a.c_2.a(minCoercedAtZero, height - minOf(offsetY.coerceAtLeast(0f), c0.f_2.b(size)))
        val end = c0.c_2.e(a.c_2.a(c0.f_2.d(size), c0.f_2.b(size)), start)
        return k0_2.b(tileMode, end, start, colors, null)
    }

    /**
     * equals and hashCode compare the same three fields, which keeps them consistent.
     */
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
        return "LinearGradient(colors=$colors, angle=$angle, tileMode=${a.s_2.w(tileMode)})"
    }
}
