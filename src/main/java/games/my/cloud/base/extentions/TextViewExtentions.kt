package games.my.cloud.base.extentions

import android.text.SpannableString
import android.text.style.URLSpan
import android.widget.TextView

/**
 * Keeps the links of this text view's text but draws them without an underline (the promo code
 * screen's activated text).
 */
fun TextView.removeLinksUnderline() {
    val spannable = SpannableString(text)
    spannable.getSpans(0, spannable.length, URLSpan::class.java).forEach { span ->
        val start = spannable.getSpanStart(span)
        val end = spannable.getSpanEnd(span)
        spannable.removeSpan(span)
        spannable.setSpan(RemoveLinksUnderlineSpan(span.url), start, end, 0)
    }
    text = spannable
}
