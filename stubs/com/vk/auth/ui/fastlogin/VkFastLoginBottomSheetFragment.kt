// Stand-in for the VK SDK's fast-login bottom sheet (the VK sign-in service cannot be had here): the
// sheet opens and says that VK sign-in is unavailable; no account is ever signed in through it.
package com.vk.auth.ui.fastlogin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.vk.auth.oauth.VkOAuthService

class VkFastLoginBottomSheetFragment : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(inflater.context).apply {
            setPadding(48, 48, 48, 48)
            text = "VK sign-in is not available in this build"
        }

    class Builder {
        /** The sign-in services offered besides VK. */
        @JvmField
        var a: List<VkOAuthService> = emptyList()

        fun show(fragmentManager: FragmentManager, tag: String?): VkFastLoginBottomSheetFragment =
            VkFastLoginBottomSheetFragment().also { it.show(fragmentManager, tag) }
    }
}
