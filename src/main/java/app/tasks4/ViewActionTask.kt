/*
 * Defers one of five operations into a Runnable, casting two untyped arguments to the types the
 * chosen branch needs. Branch 2 measures a menu view's visible position for the browser view, or
 * waits for a layout listener when the menu is not laid out yet. The other branches commit an
 * editor, deliver billing results or errors to listeners, and call a drm method.
 */
package app.tasks4

import android.app.Activity
import android.graphics.Rect
import com.vk.core.util.Screen
import com.vk.superapp.browser.ui.VkBrowserView
import com.vk.superapp.browser.ui.m0_2
import games.my.mrgs.billing.MRGSBillingDelegate
import games.my.mrgs.billing.MRGSBillingEntities
import games.my.mrgs.billing.a0_2
import games.my.mrgs.billing.p0_2
import menu.ConfigConstants
import viewutils.ViewUtils

/**
 * Runs one of several deferred actions, picked by [action], on [lhs] and [rhs].
 */
class ViewActionTask(val action: Int, val lhs: Any?, val rhs: Any?) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val uuidAndExceptions = lhs as com.google.android.exoplayer2.drm.b_2.a_2
                (rhs as com.google.android.exoplayer2.drm.b_2).D(uuidAndExceptions.a, uuidAndExceptions.b)
            }

            1 -> {
                val editor = lhs as com.vk.core.preference.a_2.a_3
                val pendingOperationsView = rhs as com.vk.core.preference.a_2.e_2
                val pendingOperations = editor.b
                try {
                    editor.a.commit()
                } finally {
                    // Runs even when commit() throws, so pendingOperations.b always receives the
                    // view, whether or not the commit succeeded.
                    pendingOperations.b(pendingOperationsView)
                }
            }

            2 -> {
                val vkBrowserView = lhs as VkBrowserView
                val menuView = rhs as ConfigConstants
                val activity: Activity? = vkBrowserView.o()
                // Without an activity nothing happens, not even the layout retry.
                if (activity != null) {
                    if (ViewUtils.LayoutChecks.isLaidOut(menuView)) {
                        val viewBounds = Rect()
                        menuView.anchorView.getGlobalVisibleRect(viewBounds)
                        // The visible rect is shifted down by Screen.b(4) pixels before it is
                        // passed on.
                        viewBounds.offset(0, Screen.b(4))
                        if (VkBrowserView.b(vkBrowserView, activity, viewBounds) == null &&
                            VkBrowserView.e(vkBrowserView, activity, viewBounds) == null
                        ) {
                            // Reached only when both helpers return null.
                            vkBrowserView.d.x()
                        }
                        // Set whenever the menu was laid out, whichever helper path ran.
                        vkBrowserView.F = true
                    } else {
                        // Not laid out yet: retry once the menu view gets its layout
                        menuView.addOnLayoutChangeListener(m0_2(menuView, vkBrowserView, activity))
                    }
                }
            }

            3 -> {
                val google = lhs as a0_2
                val purchaseResult = rhs as MRGSBillingEntities.MRGSBankPurchaseResult?
                if (google.f.a()) {
                    google.f.d().onReceiveSuccessfulPurchase(purchaseResult)
                }
                // Called whether or not the purchase was delivered.
                google.f()
            }

            else -> {
                val myGamesBilling = lhs as p0_2
                val productsResponse = rhs as MRGSBillingEntities.MRGSBankProductsResponse?
                val delegate: MRGSBillingDelegate? = myGamesBilling.d
                // With no delegate set, the error is dropped.
                if (delegate != null) {
                    delegate.onReceiveProductsError(productsResponse)
                }
            }
        }
    }
}
