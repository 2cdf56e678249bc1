/*
 * Draws a shadow under the covered text; it takes part only in drawing, so measurement is
 * unaffected.
 */
package text.style

import android.text.TextPaint
import android.text.style.CharacterStyle

class ShadowSpan(
    val dx: Float,
    val dy: Float,
    val radius: Float,
    val color: Int
) : CharacterStyle() {

    override fun updateDrawState(tp: TextPaint) {
        // setShadowLayer replaces any shadow set by an earlier span.
        tp.setShadowLayer(radius, dx, dy, color)
    }

}
