/*
 * Shows auth errors, alerts, toasts and a loading overlay on top of one activity. Alerts all end
 * in showAuthAlert with the stored activity. The only state kept between calls is the progress
 * overlay, which setProgressVisible builds on first use and reuses after that.
 */
package com.vk.auth.base

import android.app.Activity
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.ui.util.ServiceLocator
import app.ui3.VkErrorMapper
import callbacks.AdLoadCallbacks
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.core.ui.DelayedOverlay
import com.vk.superapp.core.ui.Overlay
import games.my.cloud.tv.R

/**
 * The activity is stored as a plain Activity. Every dialog, toast and overlay built here uses it
 * as its context.
 */
open class AuthErrorDisplay(activity: FragmentActivity) : AuthView {

    val activity: Activity = activity
    /**
     * Null until setProgressVisible runs for the first time. After that it holds the same overlay,
     * so repeated show and dismiss calls act on one view.
     */
    var progressDialog: Overlay? = null

    /**
     * Builds a cancelable alert with the localized error title and an OK button. The positive
     * button has no action and no other button is set.
     */
    override fun showAuthErrorDialog(message: String) {
        val context = this.activity
        val title = context.getString(R.string.vk_auth_error)
        val positive = context.getString(R.string.vk_ok)
        showAlertDialog(
            title,
            message,
            positive,
            null,
            null,
            null,
            true,
            null,
        )
    }

    override fun setKeyboardVisible(visible: Boolean) {}

    /**
     * Uses Toast.LENGTH_LONG, so the message stays up for the long toast duration.
     */
    override fun showToast(message: String) {
        Toast.makeText(this.activity, message, Toast.LENGTH_LONG)
            .show()
    }

    /**
     * Adds nothing of its own and defers to the AuthView default.
     */
    override fun showCommonError(error: VkErrorMapper.VkError?) {
        super.showCommonError(error)
    }

    override fun setProgressVisible(visible: Boolean) {
        // The overlay is created once and then reused, with a 150 ms delay. The UI router must be a
        // StackSuperrappUiRouter or the cast throws.
        if (this.progressDialog == null) {
            val context = this.activity
            val superApp = ServiceLocator.getUiRouter()
            this.progressDialog = DelayedOverlay((superApp as StackSuperrappUiRouter<*>)
                    .createLoadingView(context, true), 150L)
        }
        // Show and dismiss are both passed to the DelayedOverlay. Hiding soon after showing goes
        // through the same object that handles the delay.
        if (visible) {
            this.progressDialog?.show()
        } else {
            this.progressDialog?.dismiss()
        }
    }

    /**
     * Builds a new delegate on the stored activity at each call, so callers do not share one
     * instance.
     */
    override fun getErrorViewDelegate(): AdLoadCallbacks {
        return DefaultCommonApiErrorViewDelegate(this.activity)
    }

    override fun showAlertDialog(
        title: String?,
        message: String,
        positiveText: String?,
        positiveAction: Function0<Unit>?,
        negativeText: String?,
        negativeAction: Function0<Unit>?,
        cancelable: Boolean,
        cancelAction: Function0<Unit>?,
        dismissAction: Function0<Unit>?,
    ) {

        // Forwards every argument in its original order, so cancel and dismiss callbacks reach the
        // alert unchanged.
        showAuthAlert(activity, title, message, positiveText, positiveAction, negativeText, negativeAction,
            cancelable, cancelAction, dismissAction)
    }
}
