/*
 * Screen shown when account linking is unavailable: it inflates an accent-themed layout, fills the
 * subtitle and wires three actions. Toolbar back hides the keyboard and defers to the activity's
 * back handling. One button hands its clicks to a DialogClickListener bound to this fragment, and
 * the support button opens the support link from the auth library's legal info. The lateinit
 * button fields are set only in onViewCreated.
 */
package com.vk.auth.ui.odnoklassniki

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import android.net.Uri
import app.ui.util.ServiceLocator
import util.toolbarPicture
import app.ui2.withAccentTheme
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.ui.checkaccess.DialogClickListener
import com.vk.core.util.ViewUtils
import com.vk.auth.main.VkClientAuthLib
import games.my.cloud.tv.R

class VkAccountMigrationUnavailableFragment : Fragment() {

    companion object {
        const val DEFAULT_CODE = 0
    }

    private lateinit var tryAnotherPhoneButton: View
    private lateinit var supportButton: View

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewUtils.hideKeyboard(requireContext())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false leaves attaching the view to the fragment, and the accent theme applies
        // only to this inflation.
        return inflater.withAccentTheme().inflate(R.layout.vk_auth_linking_account_unavailable_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<VkAuthToolbar?>(R.id.toolbar)
            ?.setPicture(requireContext().toolbarPicture())

        tryAnotherPhoneButton = view.findViewById(R.id.try_another_number_text_view)
        supportButton = view.findViewById(R.id.support_button)

        // The linking-failed string is a format string whose argument is the friends string.
        view.findViewById<TextView>(R.id.subtitle_text_view).text = getString(R.string.vk_account_linking_failed, getString(R.string.vk_account_linking_friends))

        view.findViewById<VkAuthToolbar>(R.id.toolbar).apply {
            isNavigationIconVisible = true
            setNavigationOnClickListener {
                ViewUtils.hideKeyboard(it.context)
                requireActivity().onBackPressed()
            }
        }

        tryAnotherPhoneButton.setOnClickListener(DialogClickListener(this, 1))
        supportButton.setOnClickListener {
            // A missing support link fails loudly instead of doing nothing.
            val supportLink = VkClientAuthLib.getLegalInfo().clientSupportServiceLink
                ?: throw IllegalStateException("init VkClientLegalInfo with clientSupportServiceLink")
            ServiceLocator.linkOpener().open(requireContext(), Uri.parse(supportLink))
        }
    }


}
