/*
 * Concrete router that opens the debug log screen, shows an account verification dialog over the
 * current fragment and opens a ban info screen in the browser activity.
 */
package com.vk.superapp.browser.ui.router

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.vk.core.extensions.findActivity
import com.vk.auth.vkui.VkAuthBrowserFragment
import com.vk.superapp.browser.ui.VkBrowserActivity
import com.vk.superapp.core.api.models.BanInfo
import com.vk.superapp.logs.SuperappDebugLogsActivity
import com.vk.superapp.verification.account.VkVerificationAccountFragment

class DefaultBrowserUiRouter : BaseBrowserSuperrappUiRouter() {

    override fun showDebugLogs(context: Context) {
        context.startActivity(
            Intent(context, SuperappDebugLogsActivity::class.java).apply {
                // Required when the given context is not an activity.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
        )
    }

    override fun showVerificationAccount(context: Context?, service: String) {
        // Returns silently with no current fragment; the context parameter is unused.
        val fragmentManager = getCurrentFragment()?.parentFragmentManager ?: return

        val bundle = Bundle(1).apply {
            putBoolean("isVkIdFlow", true)
            putString("service", service)
        }

        val dialog = VkVerificationAccountFragment()
        dialog.arguments = bundle
        // The current fragment receives the dialog's result under request code 124.
        dialog.setTargetFragment(getCurrentFragment(), 124)
        dialog.show(fragmentManager, "vkVerificationAccount")
    }

    override fun showBanInfo(banInfo: BanInfo?) {
        val context = getCurrentFragment()?.context ?: return

        val intent = VkBrowserActivity.createIntent(
            context,
            VkAuthBrowserFragment::class.java,
            VkAuthBrowserFragment.createBanBundle(banInfo)
        )

        // The result goes to the hosting activity under code 140; nothing starts if no activity is
        // found from the context.
        context.findActivity()?.startActivityForResult(intent, 140)
    }

}
