/*
 * Immutable description of one bottom sheet menu entry: its id, icon, name text or name resource,
 * order, colors and display flags.
 */
package com.vk.core.ui.bottomsheet

import android.content.Context
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Объект, описывающий данные для меню.
 */
data class MenuBottomSheetAction(
    val id: Int,
    @DrawableRes val iconResId: Int,
    @StringRes val nameResId: Int,
    val name: String? = null,
    val ordinal: Int,
    val isHighlighted: Boolean = false,
    @ColorInt val iconColor: Int = 0,
    @ColorInt val textColor: Int = 0,
    val isShowOnboarding: Boolean = false,
    val shouldHideActionIcon: Boolean = false
) {
    /**
     * A non-empty name wins. Otherwise nameResId is looked up, unless it is 0, in which case the
     * result is an empty string.
     */
    fun resolveName(context: Context) = if (name.isNullOrEmpty()) {
        if (nameResId != 0) context.getString(nameResId) else ""
    } else {
        name
    }
}
