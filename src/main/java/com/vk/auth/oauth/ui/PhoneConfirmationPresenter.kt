/*
 * Presenter behind the phone confirmation sheet: it keeps the sid and masked phone the sheet was
 * opened with, plus the activity used as context. Errors are shown in an alert titled with the
 * auth error string. The alert's message comes from mapping the throwable through the VK error
 * mapper, and its OK label is passed with a null listener.
 */
package com.vk.auth.oauth.ui

import android.app.Activity
import android.content.Context

import androidx.fragment.app.FragmentActivity

import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.base.AuthView
import com.vk.auth.main.AuthStatSender
import com.vk.core.dialogs.alert.base.VkBaseAlertDialog
import com.vk.superapp.core.ui.Overlay

import app.ui3.VkErrorMapper as ErrorMapper

import games.my.cloud.tv.R

class PhoneConfirmationPresenter(
    activity: FragmentActivity,
    val sid: String,
    val maskedPhone: String
) : BaseAuthPresenter<AuthView>() {

    var dialogHost: Overlay? = null
    /**
     * Callers must pass a FragmentActivity, but it is kept only as a plain Activity for use as a
     * Context.
     */
    val activity: Activity = activity

    override fun R(): AuthStatSender.Screen = AuthStatSender.Screen.UNKNOWN

    override fun onError(error: Throwable) {
        val context: Context = activity
        VkBaseAlertDialog.Builder(context)
                .apply { setMessage(ErrorMapper.toVkError(context, error, false).text) }
                .o(context.getString(R.string.vk_auth_error))
                .n(context.getString(R.string.vk_ok), null)
                .i()
    }
}
