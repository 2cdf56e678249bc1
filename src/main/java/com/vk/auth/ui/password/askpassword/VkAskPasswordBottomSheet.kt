/*
 * Bottom-sheet fragment that reads VkAskPasswordData from its arguments and passes it to the
 * embedded VkAskPasswordView. It also makes the dialog open fully expanded. All wiring happens in
 * onViewCreated, so askPasswordData must not be read before the view exists.
 */
package com.vk.auth.ui.password.askpassword

import android.os.Bundle
import android.view.View
import com.vk.auth.ui.LocaleContextBase
import com.vk.auth.ui.VkAuthToolbar
import games.my.cloud.tv.R
import util.toolbarPicture

internal class VkAskPasswordBottomSheet : LocaleContextBase() {

    /**
     * Assigned in onViewCreated; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var askPasswordData: VkAskPasswordData

    override val layoutResId: Int = R.layout.vk_ask_password_bottomsheet

    override fun getTheme(): Int = R.style.VkFastLoginBottomSheetTheme

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The arguments must hold the data under this key. A missing bundle or value throws here,
        // before any view is set up.
        askPasswordData = arguments?.getParcelable<VkAskPasswordData>("extra_extend_token_password_data")!!

        view.findViewById<VkAuthToolbar>(R.id.toolbar)
            .setPicture(requireContext().toolbarPicture())
        view.findViewById<VkAskPasswordView>(R.id.vk_ask_pass_view).apply {
            setAskPasswordData(askPasswordData)
            // Gives the ask-password view focus as soon as its data is bound.
            requestFocus()
        }
        // Registered after the views are built, so the sheet expands when the dialog first
        // appears.
        dialog?.setOnShowListener(BottomSheetShowListener())
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
