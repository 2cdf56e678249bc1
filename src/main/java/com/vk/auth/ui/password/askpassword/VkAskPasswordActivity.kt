package com.vk.auth.ui.password.askpassword

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import com.vk.auth.DefaultAuthActivity
import com.vk.auth.RegistrationTrackingElement
import android.view.View
import com.vk.auth.ui.VkAuthPasswordView
import com.vk.auth.ui.password.migrationpassword.VkcMigrationPasswordBottomSheetFragment
import games.my.cloud.tv.R

/**
 * The host of the password prompt (extending a token, signing in to an account): shows
 * [VkAskPasswordBottomSheet] for the data it is started with and closes once the sheet is gone.
 */
class VkAskPasswordActivity : FragmentActivity(), AskPasswordView {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val data = intent.getParcelableExtra<VkAskPasswordData>(EXTRA_DATA)
        if (data == null) {
            finish()
            return
        }
        supportFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
                if (f is VkAskPasswordBottomSheet || f is VkcMigrationPasswordBottomSheetFragment) window.decorView.post { runDeferred(this@VkAskPasswordActivity) }
            }
        }, false)
        if (savedInstanceState == null) {
            // The sign-in of an account that moves over to this service has its own sheet.
            (if (data is VkcMigrationPasswordForLoginData) VkcMigrationPasswordBottomSheetFragment() else VkAskPasswordBottomSheet())
                .apply { arguments = Bundle().apply { putParcelable(EXTRA_DATA, data) } }
                .show(supportFragmentManager, TAG)
        }
    }

    /** The prompt's view inside the sheet, while the sheet shows. */
    private val sheetView: AskPasswordContract?
        get() = supportFragmentManager.findFragmentByTag(TAG)?.view?.findViewById<View>(R.id.vk_ask_pass_view) as? AskPasswordContract

    override fun clearPassword() {
        supportFragmentManager.findFragmentByTag(TAG)?.view?.findViewById<VkAuthPasswordView>(R.id.password_container)?.editText?.text?.clear()
    }

    override fun showLoading() {
        sheetView?.showForgotPassword()
    }

    override fun hideLoading() {
        sheetView?.showKeyboard()
    }

    override fun showError() {
        sheetView?.showPhone(getString(R.string.vk_auth_unknown_error))
    }

    companion object a_2 {
        const val EXTRA_DATA = "extra_extend_token_password_data"
        private const val TAG = "VkAskPasswordBottomSheet"

        /** Opens the prompt for [data]; [elements] go on to the sign-up funnel of the next screens. */
        @JvmStatic
        fun start(context: Context, data: VkAskPasswordData, elements: List<RegistrationTrackingElement>?) {
            val intent = Intent(context, VkAskPasswordActivity::class.java).putExtra(EXTRA_DATA, data)
            if (elements != null) DefaultAuthActivity.putRegistrationTrackingElements(intent, elements)
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        /** [start] under the name the password router calls it by. */
        @JvmStatic
        fun a(context: Context, data: VkAskPasswordData, elements: List<RegistrationTrackingElement>?) = start(context, data, elements)

        /** Closes the host once its sheet is gone (run after the sheet's removal). */
        @JvmStatic
        fun runDeferred(activity: VkAskPasswordActivity) {
            if (activity.supportFragmentManager.findFragmentByTag(TAG) == null) activity.finish()
        }
    }
}
