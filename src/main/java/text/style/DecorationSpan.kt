/*
 * Sets underline and strikethrough on the paint while drawing only, so text metrics stay the same.
 */
package text.style

import android.text.TextPaint
import android.text.style.CharacterStyle

class DecorationSpan(
    val underline: Boolean,
    val strikeThru: Boolean
) : CharacterStyle() {

    override fun updateDrawState(textPaint: TextPaint) {
        // Both flags are overwritten, so false clears decoration set by an earlier span.
        textPaint.isUnderlineText = underline
        textPaint.isStrikeThruText = strikeThru
    }

}
