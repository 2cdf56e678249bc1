package com.vk.auth.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.image2.ImageController
import com.vk.core.ui.image.VKImageController
import com.vk.core.util.Screen
import games.my.cloud.tv.R

/**
 * A user's round avatar in the account lists: a ring in the selection colour while the user is
 * chosen and a small icon at the bottom end (the account's app).
 */
class AuthExchangeUserControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    val imageController: VKImageController<ImageView> = ImageController(context)
    val selectedIcon = ImageView(context)
    private val selectionRing = GradientDrawable().apply { shape = GradientDrawable.OVAL }

    /** The avatar's loader, under the name the account carousel calls it by. */
    val avatarController: VKImageController<ImageView> get() = imageController

    /** Removes the account from the list; shown while the list is being edited. */
    val deleteButton = ImageView(context).apply { setImageResource(R.drawable.vk_icon_cancel_20); visibility = GONE }

    /** The account's unread notification count. */
    val notificationsIcon = TextView(context).apply { visibility = GONE }

    init {
        val size = Screen.dp(64)
        addView(imageController.view, LayoutParams(size, size, Gravity.CENTER))
        addView(selectedIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        addView(deleteButton, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.END))
        addView(notificationsIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP or Gravity.START))
        setBorderSelectionColor(0)
        setSelectionVisible(false)
    }

    fun setDeleteButtonVisible(visible: Boolean) {
        deleteButton.visibility = if (visible) VISIBLE else GONE
    }

    fun setNotificationsCount(count: Int) {
        notificationsIcon.text = count.toString()
    }

    fun setNotificationsIconVisible(visible: Boolean) {
        notificationsIcon.visibility = if (visible) VISIBLE else GONE
    }

    fun setSelectionVisible(visible: Boolean) {
        foreground = if (visible) selectionRing else null
    }

    fun setBorderSelectionColor(color: Int) = selectionRing.setStroke(Screen.dp(2), color)

    /** A white ring around the small icon, or none. */
    fun setSelectedIconBorderEnabled(enabled: Boolean) {
        selectedIcon.background = if (enabled) {
            GradientDrawable().apply { shape = GradientDrawable.OVAL; setStroke(Screen.dp(1), Color.WHITE) }
        } else {
            null
        }
    }
}
