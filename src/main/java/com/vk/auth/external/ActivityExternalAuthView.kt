/*
 * Gives VkExternalAuthDelegate a view backed by an activity. Errors appear as toasts and singles
 * are passed through withProgress, all using the activity's context wrapped in the accent theme.
 */
package com.vk.auth.external

import android.content.Context
import androidx.fragment.app.FragmentActivity
import callbacks.AdLoadCallbacks as CommonApiErrorViewDelegate
import app.ui.util.ServiceLocator
import com.vk.auth.commonerror.DefaultCommonApiErrorViewDelegate
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import com.vk.superapp.core.extensions.withProgress
import app.reflect.overrides.Single
import app.ui2.withAccentTheme

internal class ActivityExternalAuthView(val activity: FragmentActivity) : ExternalAuthView {
    val context: Context = activity.withAccentTheme()

    /**
     * The cast requires the router from ServiceLocator to be a StackSuperrappUiRouter; any other
     * router type throws ClassCastException.
     */
    override fun showError(error: String) {
        (ServiceLocator.getUiRouter() as StackSuperrappUiRouter<*>).showToast(
            context,
            error
        )
    }

    override fun <T> wrapSingle(single: Single<T>): Single<T> {
        return single.withProgress(context)
    }

    /**
     * Each call builds a new delegate; VkExternalAuthDelegate keeps the first one through a lazy
     * value.
     */
    override fun getErrorSink(): CommonApiErrorViewDelegate = DefaultCommonApiErrorViewDelegate(context)
}
