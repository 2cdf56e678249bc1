/*
 * Draws the text underlined in linkColor and runs the view's linkClickListener when clicked. While
 * that listener is null, nothing happens.
 */
package com.vk.auth.ui

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

class LinkSpan(
    @ColorInt
    private val linkColor: Int,
    private val linkView: VkAuthIncorrectLoginView
) : ClickableSpan() {

    override fun onClick(widget: View) {
        linkView.linkClickListener?.invoke()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.isUnderlineText = true
        ds.color = linkColor
    }
}
