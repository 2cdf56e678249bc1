/*
 * Function object for menu item clicks: it forwards the click to the menu, then posts
 * PerformOnboardingRunnable on the clicked view after the system's short animation time.
 */
package com.vk.core.ui.bottomsheet

import android.content.Context
import android.view.View

internal class MenuItemClickHandler(
    private val menu: ModalBottomSheetMenu,
    private val context: Context
) : (View, MenuBottomSheetAction) -> Unit {
    override fun invoke(view: View, item: MenuBottomSheetAction) {
        menu.onItemClick(view.context, item)
        view.postDelayed(
            PerformOnboardingRunnable(menu),
            context.resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
        )
    }
}
