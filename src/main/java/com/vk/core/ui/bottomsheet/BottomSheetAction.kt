package com.vk.core.ui.bottomsheet

import android.content.Context
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * One row of an action sheet: its id, the icon drawn beside it (0 for none), its title and the
 * value it stands for.
 */
data class BottomSheetAction(
    val id: Int,
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    val value: Int
) {
    /** The title text; empty when there is no title resource. */
    fun getTitle(context: Context): String = if (titleRes != 0) context.getString(titleRes) else ""
}
