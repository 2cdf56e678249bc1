package com.vk.auth.ui.fastlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.ui.VkOAuthContainerView

/**
 * The fast login sheet: the fast login screen ([VkFastLoginView]) with a row of the outside
 * sign-in services the opener offers; picking one hands it to the auth library and closes the sheet.
 */
class VkFastLoginBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val services = arguments?.getStringArrayList(KEY_SERVICES).orEmpty().map { VkOAuthService.valueOf(it) }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            addView(VkFastLoginView(context))
            addView(VkOAuthContainerView(context, null).apply {
                setOAuthServices(services)
                oAuthServiceClickListener = { service ->
                    VkClientAuthLib.handleOAuthService(service, Bundle())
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
