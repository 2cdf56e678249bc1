/*
 * When called, binds a dialog overlay through the UI router, which must be a
 * StackSuperrappUiRouter. It then attaches a ShowDialogLambda for the view and request code and
 * returns the overlay.
 */
package com.vk.superapp.browser.ui

import bridges.SuperappBridges
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.core.ui.Overlay
import java.util.concurrent.Callable

class DialogCallable(
    val browserView: VkBrowserView,
    val requestCode: Int
) : Callable<Overlay> {

    override fun call(): Overlay =
        (SuperappBridges.getUiRouter() as StackSuperrappUiRouter).bindDialog(true).apply {
            bind(ShowDialogLambda(browserView, requestCode))
        }
}
