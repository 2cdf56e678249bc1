package com.vk.auth.ui

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.Toolbar

/**
 * The sign-in screens' toolbar: a picture in the middle ([setPicture]) and a back arrow shown
 * while [isNavigationIconVisible] (its clicks go to setNavigationOnClickListener).
 */
class VkAuthToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.toolbarStyle
) : Toolbar(context, attrs, defStyleAttr) {

    val pictureView = ImageView(context).also {
        it.visibility = GONE
        addView(it, LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }

    var isNavigationIconVisible: Boolean = false
        @JvmName("updateNavigationIconVisible")
        set(value) {
            field = value
            navigationIcon = if (value) AppCompatResources.getDrawable(context, androidx.appcompat.R.drawable.abc_ic_ab_back_material) else null
        }

    fun setNavigationIconVisible(visible: Boolean) {
        isNavigationIconVisible = visible
    }

    /** Shows [picture] in the middle; null hides it. */
    fun setPicture(picture: Drawable?) {
        pictureView.setImageDrawable(picture)
        pictureView.visibility = if (picture == null) GONE else VISIBLE
    }
}
