/*
 * Dialog button listener that dispatches on kind. Kind 0 records a skip click for the fragment's
 * presenter, maps the presenter's skip behaviour to an error reason and asks the presenter to skip
 * validation. Any other kind builds a card from a VkIdentityEditView's data and hands it to that
 * view's callback.
 */
package com.vk.auth.validation.fullscreen.offer

import android.content.DialogInterface
import com.vk.auth.validation.VkPhoneValidationErrorReason
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.browser.internal.ui.identity.fragments.VkIdentityEditView

class DialogClickHandler(private val target: Any, private val kind: Int) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface,  which: Int) {
        when (kind) {
            0 -> {
                val local: Any = target
                val presenter: PhoneValidationOfferPresenter = (local as PhoneValidationOfferFragment).getPresenter()
                presenter.tracker.onSkipClicked()
                val errorReason: VkPhoneValidationErrorReason
                val exhaustive = presenter.metaInfo.skipBehaviour
                // The mapping goes by the skip behaviour's declaration position (0 to LOGOUT, 1 to
                // UNLINK, 2 to LATER), so reordering that enum changes which reason is sent.
                when (exhaustive.ordinal) {
                    0 -> errorReason = VkPhoneValidationErrorReason.LOGOUT 
                    1 -> errorReason = VkPhoneValidationErrorReason.UNLINK 
                    2 -> errorReason = VkPhoneValidationErrorReason.LATER
                    else -> throw NoWhenBranchMatchedException()
                }
                presenter.requestSkipValidation(errorReason)
            }
            else -> {
                val local: Any = target
                val view: VkIdentityEditView = (local as VkIdentityEditView)
                val callback: VkIdentityEditView.Callback = view.callback
                // When the view holds no card data, the callback receives null rather than a card.
                val cardData: WebIdentityCardData? = view.cardData
                val card: WebIdentityCard?
                if(cardData != null) {
                    card = cardData.toCard(view.cardId, view.type)
                } else {
                    card = null
                }
                callback.onCardSelected(card)
            }
        }
    }
}
