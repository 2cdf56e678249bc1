/*
 * Forces each line covered by the span to a fixed pixel height while keeping the descent in
 * proportion to the font's own metrics.
 */
package text.style

import android.graphics.Paint
import android.text.style.LineHeightSpan
import kotlin.math.ceil

class FixedLineHeightSpan(
    val height: Int
) : LineHeightSpan {

    override fun chooseHeight(
        text: CharSequence,
        start: Int,
        end: Int,
        spacingTop: Int,
        v: Int,
        fontMetricsInt: Paint.FontMetricsInt
    ) {
        val originalHeight = fontMetricsInt.descent - fontMetricsInt.ascent
        // A zero or negative original height would make the ratio divide by zero or flip sign, so
        // the metrics are left unchanged.
        if (originalHeight <= 0) return
        val ratio = height * 1.0f / originalHeight
        fontMetricsInt.descent = ceil(fontMetricsInt.descent.toDouble() * ratio).toInt()
        // Example: ascent -16 and descent 4 give a height of 20; for height 30 the ratio is 1.5,
        // so descent becomes 6 and ascent -24.
        fontMetricsInt.ascent = fontMetricsInt.descent - this.height
    }

}
