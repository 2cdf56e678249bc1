package com.vk.auth.ui

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import app.image2.ImageController
import com.vk.core.ui.image.VKImageController
import com.vk.core.util.Screen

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

    init {
        val size = Screen.dp(64)
        addView(imageController.view, LayoutParams(size, size, Gravity.CENTER))
        addView(selectedIcon, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.END))
        setBorderSelectionColor(0)
        setSelectionVisible(false)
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
