package com.vk.auth.ui.fastlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthFlowCallbacks
import com.vk.auth.main.AuthLib
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.oauth.VkOAuthManager
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.vk.VkExternalAuthStartArgument
import com.vk.auth.ui.VkOAuthContainerView

/**
 * The fast login sheet: the fast login screen ([VkFastLoginView]) with a row of the outside
 * sign-in services the opener offers; picking one hands it to the auth library (VK with its sign-in
 * page) and closes the sheet. A sign-in the flow callbacks hear closes it too.
 */
class VkFastLoginBottomSheetFragment : BottomSheetDialogFragment() {

    private val closeOnAuth = object : AuthFlowCallbacks {
        override fun onAuth(authResult: AuthResult) = dismissAllowingStateLoss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AuthLib.addCallback(closeOnAuth)
    }

    override fun onDestroy() {
        AuthLib.removeCallback(closeOnAuth)
        super.onDestroy()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val services = arguments?.getStringArrayList(KEY_SERVICES).orEmpty().map { VkOAuthService.valueOf(it) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(VkFastLoginView(context))
            addView(VkOAuthContainerView(context, null).apply {
                setOAuthServices(services)
                oAuthServiceClickListener = { service ->
                    VkClientAuthLib.handleOAuthService(service,
                        bundleOf(VkOAuthManager.EXTRA_VK_START_ARG to VkExternalAuthStartArgument.OpenWeb(null)))
                    dismiss()
                }
            })
        }
    }

    class Builder {
        /** The outside sign-in services the sheet offers. */
        @JvmField
        var a: List<VkOAuthService> = emptyList()

        fun show(fragmentManager: FragmentManager, tag: String?): VkFastLoginBottomSheetFragment =
            VkFastLoginBottomSheetFragment().also {
                it.arguments = Bundle().apply { putStringArrayList(KEY_SERVICES, ArrayList(a.map { service -> service.name })) }
                it.show(fragmentManager, tag)
            }
    }

    private companion object {
        const val KEY_SERVICES = "oauthServices"
    }
}
