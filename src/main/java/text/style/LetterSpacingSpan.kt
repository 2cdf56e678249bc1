/*
 * Sets a fixed letter spacing on the paint during both measuring and drawing.
 */
package text.style

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class LetterSpacingSpan(
    val spacing: Float
) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        // Paint letter spacing is in ems, and this value replaces any earlier spacing instead of
        // adding to it.
        textPaint.letterSpacing = spacing
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.letterSpacing = spacing
    }

}
