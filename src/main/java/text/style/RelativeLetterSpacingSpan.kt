/*
 * Converts a spacing value in pixels into the em-based letter spacing the paint expects, using the
 * paint's current size and horizontal scale.
 */
package text.style

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class RelativeLetterSpacingSpan(
    val spacing: Float
) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        val textSize = textPaint.textSize
        // One em in pixels is the text size times textScaleX. Example: spacing 2, size 20 and
        // scale 1 give 0.1 em.
        val emPx = textSize * textPaint.textScaleX
        // A zero em width would divide by zero, so the paint keeps the spacing it already had.
        if (emPx != 0f) {
            textPaint.letterSpacing = spacing / emPx
        }
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        val textSize = textPaint.textSize
        val emPx = textSize * textPaint.textScaleX
        if (emPx != 0f) {
            textPaint.letterSpacing = spacing / emPx
        }
    }

}
