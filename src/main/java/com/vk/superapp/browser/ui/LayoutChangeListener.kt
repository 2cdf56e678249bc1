/*
 * Runs once, after the next layout pass. It reads the anchor rectangle and offers the
 * required-permissions dialog, then the raw-permissions dialog. Either way it records that
 * permissions were requested.
 */
package com.vk.superapp.browser.ui

import android.app.Activity
import android.view.View
import anchor.AnchorHolder

class LayoutChangeListener(
    val anchorHolder: AnchorHolder,
    val browserView: VkBrowserView,
    val activity: Activity
) : View.OnLayoutChangeListener {

    override fun onLayoutChange(
        v: View,
        left: Int,
        top: Int,
        right: Int,
        bottom: Int,
        oldLeft: Int,
        oldTop: Int,
        oldRight: Int,
        oldBottom: Int
    ) {
        // Removing itself first stops later layout passes from repeating the permission checks.
        v.removeOnLayoutChangeListener(this)

        val anchorPosition = anchorHolder.getAnchorRect()

        // The raw-permissions dialog is tried only when the first call returns null, and loading
        // continues only when both calls return null.
        if (browserView.showDialogForRequirePermissions(activity, anchorPosition) == null &&
            browserView.showDialogForRawPermissions(activity, anchorPosition) == null
        ) {
            browserView.presenter.continueLoading()
        }
        browserView.permissionsRequested = true
    }
}
