/*
 * Outline provider that draws a rounded rectangle and can stretch it past the view's top or bottom
 * by radius, so the corners on that side fall outside the view.
 */
package app.ui.drawable3

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import kotlin.math.roundToInt

class RoundedOutlineProvider(
    val radius: Float,
    val fitTop: Boolean,
    val fitBottom: Boolean
) : ViewOutlineProvider() {

    // Bit 2 of the flags sets fitTop, bit 4 sets fitBottom.
    constructor(radius: Float, flags: Int) : this(radius, (flags and 2) != 0, (flags and 4) != 0)

    override fun getOutline(view: View, outline: Outline) {
        // For example, with radius 8, height 100, fitTop true and fitBottom false, the outline is
        // 0, -8, width, 100. The top corners sit above the view and only the bottom ones show.
        val top = -(if (fitBottom) 0f else radius).roundToInt()
        val bottom =
            if (fitTop) 0f else radius
        outline.setRoundRect(
            0,
            top,
            view.width,
            (view.height + bottom).roundToInt(),
            radius
        )
    }

}
