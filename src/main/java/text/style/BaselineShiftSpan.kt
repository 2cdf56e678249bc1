/*
 * Moves text off its baseline by a fraction of the paint's ascent, applying the same shift while
 * measuring and drawing so layout and rendering agree.
 */
package text.style

import android.text.TextPaint
import android.text.style.MetricAffectingSpan
import kotlin.math.ceil

class BaselineShiftSpan(
    val ratio: Float
) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        // ascent() is negative, so with ascent -20 and ratio 0.33 the product -6.6 rounds up to -6
        // and is added to any existing shift.
        textPaint.baselineShift += ceil(textPaint.ascent() * ratio).toInt()
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.baselineShift += ceil(textPaint.ascent() * ratio).toInt()
    }

}
