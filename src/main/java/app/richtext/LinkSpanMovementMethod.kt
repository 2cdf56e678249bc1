/*
 * LinkMovementMethod that shows pressed feedback on ColoredClickableSpan. On down it marks the
 * span under the finger pressed and selects its range. On move it drops the press once the finger
 * leaves that span. Any other action clears the press, lets LinkMovementMethod handle the event
 * (it fires the click on ACTION_UP), and then clears the selection. Every event is reported as
 * consumed.
 */
package app.richtext

import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.view.MotionEvent
import android.widget.TextView

class LinkSpanMovementMethod : LinkMovementMethod() {
	var pressedSpan: ColoredClickableSpan? = null

	override fun onTouchEvent(widget: TextView, buffer: Spannable, event: MotionEvent): Boolean {
		when (event.action) {
			MotionEvent.ACTION_DOWN -> {
				// Converts view coordinates into layout coordinates. For example, touch x 50 with
				// left padding 10 and scrollX 0 gives 40.
				val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
				val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
				val layout = widget.layout
				val line = layout.getLineForVertical(y)
				val off = layout.getOffsetForHorizontal(line, x.toFloat())

				val spans = buffer.getSpans(off, off, ColoredClickableSpan::class.java)
				pressedSpan = spans.firstOrNull()
				// When no span is under the touch, the event is still consumed and nothing is
				// marked pressed.
				val span = pressedSpan ?: return true

				span.pressed = true
				Selection.setSelection(
					buffer,
					buffer.getSpanStart(span),
					buffer.getSpanEnd(span)
				)
			}

			MotionEvent.ACTION_MOVE -> {
				val x = event.x.toInt() - widget.totalPaddingLeft + widget.scrollX
				val y = event.y.toInt() - widget.totalPaddingTop + widget.scrollY
				val layout = widget.layout
				val line = layout.getLineForVertical(y)
				val off = layout.getOffsetForHorizontal(line, x.toFloat())

				val spans = buffer.getSpans(off, off, ColoredClickableSpan::class.java)
				val span = spans.firstOrNull()
				// This only cancels the press: sliding back onto the span does not press it again
				// until the next down.
				if (pressedSpan != null && span != pressedSpan) {
					pressedSpan?.pressed = false
					pressedSpan = null
					Selection.removeSelection(buffer)
				}
			}

			else -> {
				pressedSpan?.pressed = false
				// Runs while the span's selection is still set, and pressedSpan is reset only
				// afterwards.
				super.onTouchEvent(widget, buffer, event)
				pressedSpan = null
				Selection.removeSelection(buffer)
			}
		}
		return true
	}
}
