/*
 * Clickable text span that paints with its pressed or normal colors depending on the pressed flag,
 * which LinkSpanMovementMethod toggles during touches.
 */
package app.richtext

import android.text.TextPaint
import android.text.style.ClickableSpan

abstract class ColoredClickableSpan
	(
	val normalTextColor: Int,
	val pressedTextColor: Int,
	val pressedBackgroundColor: Int
) : ClickableSpan() {

	var pressed = false
	// ARGB zero, which is fully transparent, so an unpressed span shows no background.
	val normalBackgroundColor = 0x00000000

	override fun updateDrawState(ds: TextPaint) {
		super.updateDrawState(ds)
		ds.color = if (pressed) pressedTextColor else normalTextColor
		ds.bgColor = if (pressed) pressedBackgroundColor else normalBackgroundColor
	}
}
