/*
 * Wraps a ProgressDialog as an Overlay. show and dismiss move to the main thread and log any
 * exception the dialog throws instead of passing it on, and cancel listeners receive this wrapper.
 */
package com.vk.superapp.core.ui

import android.app.ProgressDialog
import android.content.Context
import android.util.Log
import androidx.annotation.StringRes
import com.vk.superapp.core.utils.ThreadUtils
import games.my.cloud.tv.R

class ProgressDialogWrapper(
    context: Context,
    @StringRes messageRes: Int = R.string.vk_apps_loading,
    canCancel: Boolean = true
) : Overlay {

    val dialog = ProgressDialog(context).apply {
        setMessage(context.getString(messageRes))
        // canCancel lets the back button cancel the dialog; touches outside it never do.
        setCancelable(canCancel)
        setCanceledOnTouchOutside(false)
    }

    override fun addListener(function: (Overlay) -> Unit) {
        // setOnCancelListener keeps only one listener, so each call replaces the previous one.
        dialog.setOnCancelListener(DialogCancelListener(function, this))
    }

    override fun dismiss() {
        ThreadUtils.runOnMainThread {
            try {
                dialog.dismiss()
            } catch (ignore: Exception) {
                // DialogDefaults serves only as the log tag, and a null exception message is
                // logged as empty text.
                Log.e(DialogDefaults::class.java.canonicalName, ignore.message ?: "")
            }
        }
    }

    override fun show() {
        ThreadUtils.runOnMainThread {
            try {
                dialog.show()
            } catch (ignore: Exception) {
                Log.e(DialogDefaults::class.java.canonicalName, ignore.message ?: "")
            }
        }
    }

    class DialogDefaults
}
