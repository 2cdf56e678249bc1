/*
 * Adds a horizontal skew to the paint while measuring and drawing, so slanted glyphs are laid out
 * as they are rendered.
 */
package text.style

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class SkewSpan(
    val skew: Float
) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        // The skew is added rather than assigned, so nested SkewSpans accumulate.
        textPaint.textSkewX += skew
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.textSkewX += skew
    }

}
