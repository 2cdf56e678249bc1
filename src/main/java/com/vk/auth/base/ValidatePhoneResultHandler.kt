/*
 * Receives a phone validation result and reads the presenter's stat sender.
 */
package com.vk.auth.base

import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

class ValidatePhoneResultHandler(private val presenter: BaseAuthPresenter<AuthView>) : Function1<VkAuthValidatePhoneResult, Unit> {

    override fun invoke(result: VkAuthValidatePhoneResult) {
        presenter.statSender.javaClass
    }
}
