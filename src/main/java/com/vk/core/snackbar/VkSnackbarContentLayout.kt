/*
 * Lays out a snackbar's message and action side by side, and switches to a stacked column when the
 * message wraps past three lines or the action is wider than a fixed limit. Theme colors are set
 * after inflation, and a failure to resolve one is logged rather than thrown. The switch happens
 * inside onMeasure and only goes one way: once the layout is vertical, later measures keep it
 * stacked.
 */
package com.vk.core.snackbar

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.vk.core.extensions.setMarginStart
import com.vk.core.util.Screen
import games.my.cloud.tv.R
import themes.ThemeAttrs

internal class VkSnackbarContentLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    val messageView: TextView
    val actionView: TextView

    init {
        inflate(context, R.layout.vk_snackbar_content, this)
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        messageView = findViewById(R.id.tv_message)
        runCatching {
            messageView.setTextColor(ThemeAttrs.resolveColor(R.attr.vk_text_primary, context))
        }.onFailure {
            Log.e("VkSnackbarContentLayout", it.message, it)
        }
        actionView = findViewById(R.id.btn_action)
        runCatching {
            actionView.setTextColor(ThemeAttrs.resolveColor(R.attr.vk_accent, context))
        }.onFailure {
            Log.e("VkSnackbarContentLayout", it.message, it)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Stack the message above the action when it does not fit in one row.
        if (
            orientation != VERTICAL &&
            (messageView.layout.lineCount > 3 ||
            actionView.measuredWidth > MAX_STACKED_WIDTH)
        ) {
            orientation = VERTICAL
            gravity = Gravity.START
            val actionVisible = actionView.visibility == View.VISIBLE
            messageView.layoutParams = messageView.layoutParams.apply {
                width = ViewGroup.LayoutParams.MATCH_PARENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            // A negative start margin equal to the end padding shifts the action toward the start
            // edge.
            actionView.setMarginStart(-PADDING_END)
            // With a visible action, the message gets a tiny bottom gap and the layout a small
            // bottom padding; without one, the bottom padding matches the top.
            val paddingTop = when {
                actionVisible -> {
                    messageView.setPaddingRelative(0, 0, 0, SPACING_TINY)
                    PADDING_SMALL
                }
                else -> PADDING_TOP
            }
            setPaddingRelative(0, PADDING_TOP, PADDING_END, paddingTop)
            // Measures a second time because orientation, padding and the message's layout params
            // changed after the first pass.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    private companion object {
        val PADDING_END = Screen.dp(16)
        val PADDING_TOP = Screen.dp(13)
        val PADDING_MEDIUM = Screen.dp(12)
        val PADDING_SMALL = Screen.dp(6)
        val SPACING_TINY = Screen.dp(2)
        val MAX_STACKED_WIDTH = Screen.dp(172)
    }
}
