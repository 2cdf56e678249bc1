package com.vk.auth.oauth.ui

import com.vk.auth.b0_2
import com.vk.auth.screendata.VerificationScreenData
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

internal class PhoneConfirmationPresenterSuccessAction(private val presenter: PhoneConfirmationPresenter) : (VkAuthValidatePhoneResult) -> Unit {

    override fun invoke(result: VkAuthValidatePhoneResult) {
        // Progress is dismissed before navigating. The safe call covers the case where no dialog
        // was stored.
        presenter.u?.dismiss()

        val data = VerificationScreenData.Phone("", presenter.s, result.a_5, result, false)
        b0_2.d(b0_2.a_5, presenter.d0(), null, data, null, 10)
    }
}
