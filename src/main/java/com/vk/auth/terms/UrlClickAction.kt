/*
 * Click action for a span that passes the span's URL to the owner's urlClickListener and skips
 * null URLs.
 */
package com.vk.auth.terms

import android.text.style.URLSpan

internal class UrlClickAction(
    private val span: URLSpan,
    private val owner: TermsLinkifier
) : () -> Unit {
    override fun invoke() {
        if (span.url != null) {
            owner.urlClickListener(span.url)
        }
    }
}
