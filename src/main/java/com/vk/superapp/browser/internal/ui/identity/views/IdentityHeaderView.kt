package com.vk.superapp.browser.internal.ui.identity.views

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import app.image2.ImageController

/** The head of the card request: the app's icon, the request's title and its message. */
class IdentityHeaderView(context: Context, attrs: AttributeSet?, defStyle: Int) : LinearLayout(context, attrs, defStyle) {
    val imageController = ImageController(context)
    val titleView = TextView(context)
    private val messageView = TextView(context)

    init {
        orientation = VERTICAL
        addView(imageController.view)
        addView(titleView)
        addView(messageView)
    }

    fun setMessage(textRes: Int) = messageView.setText(textRes)
}
