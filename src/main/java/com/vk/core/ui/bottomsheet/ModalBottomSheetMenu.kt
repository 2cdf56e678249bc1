package com.vk.core.ui.bottomsheet

import android.content.Context
import android.view.View

/**
 * A sheet of menu actions: a picked action goes to onActionClick; onboarding is shown on the
 * anchor view of the last pick through onboarding.
 */
open class ModalBottomSheetMenu(
    val actions: List<MenuBottomSheetAction>,
    private val onActionClick: (Context, MenuBottomSheetAction) -> Unit,
    private val onboarding: ((View, MenuBottomSheetAction) -> Unit)? = null
) {
    var anchor: View? = null

    fun onItemClick(context: Context, item: MenuBottomSheetAction) {
        onActionClick(context, item)
    }

    fun performOnboarding(view: View) {
        anchor = view
        val item = actions.firstOrNull { it.isShowOnboarding } ?: return
        onboarding?.invoke(view, item)
    }
}

/** Runs the menu's onboarding on the anchor of its last pick. */
class PerformOnboardingRunnable(private val menu: ModalBottomSheetMenu) : Runnable {
    override fun run() {
        menu.anchor?.let { menu.performOnboarding(it) }
    }
}
