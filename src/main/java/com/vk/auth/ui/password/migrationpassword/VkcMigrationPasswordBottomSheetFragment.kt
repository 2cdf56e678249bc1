/*
 * Dialog fragment that shows the migration password view inside a bottom sheet. onCreateDialog
 * attaches a type 0 show listener, so the sheet opens expanded at full height. onViewCreated then
 * reads the password data from the fragment arguments, passes it to the password view, and wires
 * the toolbar's back button to close the dialog.
 */
package com.vk.auth.ui.password.migrationpassword

import android.app.Dialog
import android.os.Bundle
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.vk.auth.ui.LocaleContextBase
import com.vk.auth.ui.VkAuthToolbar
import com.vk.auth.ui.password.askpassword.VkAskPasswordData
import com.vk.core.util.ViewUtils
import games.my.cloud.tv.R

class VkcMigrationPasswordBottomSheetFragment : LocaleContextBase() {

    /**
     * Assigned in onViewCreated; as a lateinit field, reading it before then throws.
     */
    lateinit var askPasswordData: VkAskPasswordData

    override val layoutResId: Int
        get() = R.layout.vk_ok_to_vkc_ask_password_bottomsheet

    override fun getTheme(): Int {
        return R.style.VkFastLoginBottomSheetTheme
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return BottomSheetDialog(requireContext(), R.style.VkFastLoginBottomSheetTheme).apply {
            setOnShowListener(BottomSheetShowListener(this@VkcMigrationPasswordBottomSheetFragment, 0))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The arguments must hold a VkAskPasswordData under this key; if the bundle or the entry
        // is missing, the !! throws a NullPointerException.
        askPasswordData = arguments?.getParcelable<VkAskPasswordData>("extra_extend_token_password_data")!!

        // The view gets its data first and then takes focus.
        view.findViewById<VkcMigrationPasswordView>(R.id.vk_ask_pass_view).apply {
            setAskPasswordData(askPasswordData)
            requestFocus()
        }
        view.findViewById<VkAuthToolbar>(R.id.toolbar).apply {
            setNavigationIconVisible(true)

            // Hides the keyboard, then dismisses the dialog if there is one.
            setNavigationOnClickListener {
                ViewUtils.hideKeyboard(it.context)
                dialog?.dismiss()
            }
        }
    }

}
