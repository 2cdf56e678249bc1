/*
 * Turns an optional view click callback into a no-argument function that passes the captured icon;
 * it does nothing when onClick is null.
 */
package com.vk.core.ui.bottomsheet

import android.view.View
import android.widget.ImageView

internal class ModalBottomSheetMenuIconClickAction(
    private val onClick: ((View) -> Unit)?,
    private val icon: ImageView
) : () -> Unit {
    override fun invoke() {
        onClick?.invoke(icon)
    }
}
