/*
 * Replaces the paint's typeface for both measuring and drawing, so widths are computed with the
 * same font that is rendered.
 */
package text.style

import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class TypefaceSpan(
    val typeface: Typeface
) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) {
        // The whole typeface is swapped, including its style, so bold or italic from an earlier
        // span is lost unless this typeface carries it.
        ds.typeface = typeface
    }

    override fun updateMeasureState(paint: TextPaint) {
        paint.typeface = typeface
    }
}
