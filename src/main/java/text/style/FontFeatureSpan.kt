/*
 * Applies an OpenType feature-settings string to the paint for both measuring and drawing, so
 * glyph widths match what is drawn.
 */
package text.style

import android.text.TextPaint
import android.text.style.MetricAffectingSpan

class FontFeatureSpan(
    val settings: String
) : MetricAffectingSpan() {

    override fun updateDrawState(textPaint: TextPaint) {
        // The string replaces any settings set before, rather than being merged with them.
        textPaint.fontFeatureSettings = settings
    }

    override fun updateMeasureState(textPaint: TextPaint) {
        textPaint.fontFeatureSettings = settings
    }

}
