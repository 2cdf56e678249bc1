/*
 * Turns HTML text into clickable, styled links in a TextView. attachTo stores the view and
 * installs the link movement method, and setTermsText parses the HTML, swaps each URLSpan for a
 * ClickableLinkSpan and puts the result into the view. clearLinks disarms the links and forgets
 * the view. setTermsText does nothing until attachTo has stored a view. Each click reaches
 * urlClickListener with the span's URL through UrlClickAction.
 */
package com.vk.auth.terms

import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.URLSpan
import android.view.View
import android.widget.TextView
import com.vk.core.extensions.clickDebouncer
import app.richtext.ColoredClickableSpan
import app.richtext.LinkSpanMovementMethod

/**
 * Кликабельные ссылки на условия использования
 */
class TermsLinkifier(
    private val underlineText: Boolean,
    private val linkColor: Int,
    private val highlightColor: Int,
    val urlClickListener: (String) -> Unit
) {

    /**
     * Null before attachTo and after clearLinks.
     */
    private var termsTextView: TextView? = null

    fun attachTo(termsTextView: TextView) {
        termsTextView.movementMethod = LinkSpanMovementMethod()
        termsTextView.linksClickable = true
        this.termsTextView = termsTextView
    }

    fun clearLinks() {
        (termsTextView?.text as? Spannable)?.let { spannableString ->
            val spans = spannableString.getSpans(0, spannableString.length, ClickableLinkSpan::class.java)
            // clickAction is nulled as well as the span removed, so a detached span that still
            // gets clicked does nothing, since onClick invokes only a non-null action.
            spans.forEach { span ->
                span.clickAction = null
                spannableString.removeSpan(span)
            }
        }
        termsTextView = null
    }

    fun setTermsText(textWithUrlTags: String) {
        val html = Html.fromHtml(textWithUrlTags)
        val spannableString = SpannableString(html)
        // Links left on the view's current text are disarmed and removed first. Inside this block,
        // the name spannableString refers to the view's text, not the newly parsed string.
        termsTextView?.let { termsTextView ->
            (termsTextView.text as? Spannable)?.let { spannableString ->
                val spans = spannableString.getSpans(0, spannableString.length, ClickableLinkSpan::class.java)
                spans.forEach { span ->
                    span.clickAction = null
                    spannableString.removeSpan(span)
                }
            }

            val spans = spannableString.getSpans(0, spannableString.length, URLSpan::class.java)
            spans.forEach {
                val spanStart = spannableString.getSpanStart(it)
                val spanEnd = spannableString.getSpanEnd(it)
                spannableString.removeSpan(it)
                // The new span covers the same start and end as the removed URLSpan, with flags 0.
                spannableString.setSpan(
                    ClickableLinkSpan(
                        underlineText = underlineText,
                        linkColor = linkColor,
                        linkHighlightColor = highlightColor,
                        clickAction = UrlClickAction(it, this)
                    ),
                    spanStart,
                    spanEnd,
                    0
                )
            }
            termsTextView.text = spannableString
        }
    }


    class ClickableLinkSpan(
        private val underlineText: Boolean,
        private val linkColor: Int,
        linkHighlightColor: Int,
        var clickAction: (() -> Unit)?
    ) : ColoredClickableSpan(linkColor, linkColor, linkHighlightColor) {
        override fun onClick(widget: View) {
            val listener = clickAction
            // Clicks the debouncer skips are dropped, and a null action is ignored.
            if (clickDebouncer().shouldSkip()) return
            listener?.invoke()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = underlineText
            // A linkColor of 0 keeps the color set by the superclass.
            if (linkColor != 0) {
                ds.color = linkColor // меняем цвет ссылки
            }
        }
    }

}
