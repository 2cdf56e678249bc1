package com.vk.auth.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.vk.auth.main.RestoreReason

/**
 * Opens the pages of the sign-in flow that live outside its screens. The default opens the
 * account-restore page of the sign-in host in the browser.
 */
interface AuthRouter {

    fun openRestore(reason: RestoreReason)

    class Browser(private val context: Context) : AuthRouter {
        override fun openRestore(reason: RestoreReason) {
            val uri = Uri.parse("https://id.${com.vk.api.sdk.k_2.a}/restore/").buildUpon()
            if (reason is RestoreReason.ForgetPassword && !reason.login.isNullOrEmpty()) {
                uri.appendQueryParameter("login", reason.login)
            }
            context.startActivity(Intent(Intent.ACTION_VIEW, uri.build()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
