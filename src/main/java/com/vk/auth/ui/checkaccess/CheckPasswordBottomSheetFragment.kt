/*
 * Shows the password check as a bottom sheet by reusing BasePasswordCheckFragment and supplying
 * its own layout through layoutResId. After the base class has handled onViewCreated, it wires up
 * the navigation icon and the forgot-password link, then sets the error image margin and the retry
 * button size. The companion's show builds the fragment with the given init structure under the
 * "structure" argument key and shows it with a fixed tag.
 */
package com.vk.auth.ui.checkaccess

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.vk.auth.base.AuthRouter
import com.vk.auth.main.AuthLib
import com.vk.auth.main.RestoreReason
import com.vk.auth.ui.VkAuthTextView
import com.vk.core.extensions.updateMargin
import com.vk.core.util.Screen
import games.my.cloud.tv.R

class CheckPasswordBottomSheetFragment : BasePasswordCheckFragment() {

    companion object {
        @JvmField
        val retryButtonHeight = Screen.dp(44)

        @JvmField
        val errorImageMargin = Screen.dp(0)

        /** Opens the password check of [data] (its access token starts account.initPasswordCheck) as a sheet. */
        @JvmStatic
        fun show(fragmentManager: FragmentManager, data: PasswordCheckInitStructure) =
            CheckPasswordBottomSheetFragment().apply { arguments = bundleOf("structure" to data) }
                .show(fragmentManager, "CheckPasswordBottomSheetFragment")
    }

    /**
     * layoutResId returns this field, so the base class inflates the bottom-sheet layout rather
     * than another one.
     */
    @JvmField
    val layoutRes = R.layout.vk_check_password_bottomsheet_fragment

    override val layoutResId: Int
        get() = layoutRes

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val toolbarTitle: VkAuthTextView = view.findViewById(R.id.toolbar_title)
        val divider: View = view.findViewById(R.id.divider)
        val navigationIcon: ImageView = view.findViewById(R.id.check_password_navigation_icon)
        navigationIcon.setOnClickListener(DialogClickListener(this, 0))
        val forgetPassword: VkAuthTextView = view.findViewById(R.id.forget_password)
        // Forgot password: the restore page, with the router the host gave (the browser without one).
        forgetPassword.setOnClickListener {
            (AuthLib.authRouter ?: AuthRouter.Browser(it.context)).openRestore(RestoreReason.ForgetPassword(null, null))
        }
        updateMargin(errorImageMargin, errorImage)
        // -1 is LayoutParams.MATCH_PARENT, so the retry button fills the width at the fixed
        // retryButtonHeight.
        retryBtn.setLayoutParams(LinearLayout.LayoutParams(-1, retryButtonHeight))
    }
}
