/*
 * Calls onPhoneSelected on a bound presenter when invoked with a phone. It shows loading on the
 * presenter's view and subscribes to the auth model's phone list, which ends in OnPhoneSuccess
 * with that phone or in OnPhoneError.
 */
package com.vk.auth.ui.fastlogin

import app.ui.util.addTo
import com.vk.auth.main.VkClientAuthLib
import com.vk.superapp.core.utils.VKCLogger
import kotlin.jvm.internal.FunctionReferenceImpl

/** Bound reference to [VkFastLoginPresenter.onPhoneSelected]. */
internal class FastLoginPhoneSelectedReference(presenter: Any?) : FunctionReferenceImpl(
    1,
    presenter,
    VkFastLoginPresenter::class.java,
    "onPhoneSelected",
    "onPhoneSelected(Ljava/lang/String;)V",
    0
), Function1<String, Unit> {

    override fun invoke(phone: String) {
        val receiver = this.receiver as VkFastLoginPresenter
        VKCLogger.debug("[FastLoginPresenter] onPhoneSelected")
        (receiver.view as VkFastLoginView).showLoading(true)
        val observer = receiver.subscribeSingle(
            VkClientAuthLib.getAuthModel().getPhones(),
            OnPhoneSuccess(receiver, phone),
            OnPhoneError(receiver),
            null
        )
        // Adding the subscription to the presenter's disposables means that disposing them also
        // ends this request.
        addTo(receiver.disposables, observer)
    }
}
