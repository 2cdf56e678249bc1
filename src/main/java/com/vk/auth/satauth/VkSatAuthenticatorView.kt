/*
 * Implements the SAT auth view on top of a FragmentActivity. One delayed loading overlay serves
 * the explicit loading toggle and both stream wrappers. Errors become toasts or alert dialogs,
 * shown through the ServiceLocator UI router cast to StackSuperrappUiRouter.
 */
package com.vk.auth.satauth

import android.content.Context
import androidx.fragment.app.FragmentActivity
import callbacks.AdLoadCallbacks
import app.reflect.overrides.k_2
import app.reflect.overrides.r_2
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.superapp.bridges.dto.VkAlertData
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.core.ui.DelayedOverlay
import com.vk.superapp.core.ui.Overlay
import app.ui3.VkErrorMapper
import games.my.cloud.tv.R
import app.ui.util.ServiceLocator

class VkSatAuthenticatorView(private val activity: FragmentActivity) : SatAuthView {

    override fun getActivity(): FragmentActivity = activity

    /**
     * Built once per view. setLoading, wrapWithSpinner and wrapWithProgress all show and dismiss
     * this same overlay.
     */
    val dialog: Overlay =
        DelayedOverlay((ServiceLocator.getUiRouter() as StackSuperrappUiRouter<*>).createLoadingView(activity, true))

    override fun setLoading(loading: Boolean) {
        if (loading) {
            dialog.show()
        } else {
            dialog.dismiss()
        }
    }

    override fun <T> wrapWithSpinner(single: r_2<T>): r_2<T> {
        // The overlay appears when subscription starts, and doFinally hides it once the stream
        // ends, whether it succeeds or fails.
        return single.doOnSubscribe { dialog.show() }.doFinally { dialog.dismiss() }
    }

    override fun <T> wrapWithProgress(observable: k_2<T>): k_2<T> {
        return observable.doOnSubscribe { dialog.show() }.doFinally { dialog.dismiss() }
    }

    /**
     * An error flagged shouldSkip shows nothing. An error flagged as a toast shows a toast. Any
     * other error opens an alert titled with the generic error string.
     */
    override fun showConfirm(error: VkErrorMapper.VkError) {
        if (error.shouldSkip.not()) {
            if (error.isToast) {
                showToast(error.text)
            } else {
                showErrorCode(null, error.text)
            }
        }
    }

    override fun showToast(message: String) {
        (ServiceLocator.getUiRouter() as StackSuperrappUiRouter<*>).showToast(activity, message)
    }

    override fun showErrorCode(code: Int?, message: String) {
        // A null code falls back to the vk_auth_error title, and a non-null code is used directly
        // as a string resource id.
        val title = activity.getString(code ?: R.string.vk_auth_error)
        val confirmBtn = activity.getString(R.string.vk_ok)
        val data = VkAlertData.Dialog(title,
            message, ok = VkAlertData.AlertAction(confirmBtn, null))
        (ServiceLocator.getUiRouter() as StackSuperrappUiRouter<*>).showAlertDialog(activity, data, SatAlertListener())
    }

    override fun getErrorSink(): AdLoadCallbacks {
        // Builds a new error delegate on every call instead of caching one.
        return DefaultCommonApiErrorViewDelegate(activity)
    }
}
