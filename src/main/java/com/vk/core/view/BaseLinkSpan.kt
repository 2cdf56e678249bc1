/*
 * Base text span for links that paints its text with the set color and optional typeface, leaving
 * clicks and the action menu to subclasses.
 */
package com.vk.core.view

import android.content.Context
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.CharacterStyle
import com.vk.superapp.browser.internal.ui.identity.adapters.IdentityListAdapter

abstract class BaseLinkSpan(
        val url: String?,
        handler: IdentityListAdapter.ItemViewHolder.ItemOwner?
) : CharacterStyle(), Cloneable {

    val handler: LinkOwner? = handler
    val enabled = true
    var color: Int? = null
    var typeface: Typeface? = null

    /**
     * color must be set before the span is drawn, because it is read with !!; a null typeface
     * keeps the paint's current one.
     */
    final override fun updateDrawState(tp: TextPaint) {
        tp.color = color!!
        typeface?.let {
            tp.typeface = it
        }
    }

    @Throws(CloneNotSupportedException::class)
    final override fun clone(): Any {
        return super.clone()
    }

    interface LinkOwner

    abstract fun onClick()

    abstract fun showActions(context: Context?)
}
