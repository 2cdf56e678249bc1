/*
 * Builds a vertical, centered column of title, message and close button from an error state; a
 * null title or message falls back to a string resource, and a tap on the button calls onClose.
 */
package views

import android.content.Context
import android.view.Gravity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import codecheck.CodeCheck
import games.my.cloud.tv.R

/**
 * The full-screen form of an API error: its title, its message and a button that closes it
 * ([onClose]).
 */
class FullscreenErrorView(
    context: Context,
    errorState: CodeCheck.Success,
    onClose: () -> Unit
) : LinearLayout(context) {

    val titleView = TextView(context)
    val messageView = TextView(context)
    val closeButton = Button(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        titleView.text = errorState.title ?: context.getString(R.string.vk_auth_error)
        messageView.text = errorState.message ?: context.getString(R.string.vk_auth_unknown_error)
        closeButton.setText(R.string.vk_ok)
        closeButton.setOnClickListener { onClose() }
        // Children are added in this order, so the title sits above the message and the button
        // ends the column.
        addView(titleView)
        addView(messageView)
        addView(closeButton)
    }
}
