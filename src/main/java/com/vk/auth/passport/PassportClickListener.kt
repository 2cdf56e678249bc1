/*
 * Handles a click according to the type code fixed at construction, casting target to the matching
 * screen. Type 0 asks a passport view's presenter to reload its data with loadPassportData(true,
 * true). Type 1 hands a check fragment's error info to its verification presenter's setCode. Any
 * other value hides the keyboard, then submits the promo code field's text for checking.
 */
package com.vk.auth.passport

import android.view.View
import com.vk.auth.verification.base.BaseCheckFragment
import com.vk.auth.verification.base.VerificationPresenter
import games.my.cloud.base.extentions.hideKeyboardFromToken
import games.my.cloud.feature_settings.promocode.PromocodeFragment

class PassportClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (this.type) {
            0 -> {
                val passportView = target as VkBasePassportView
                val presenter = passportView.presenter
                presenter.loadPassportData(true, true)
            }
            1 -> {
                val fragment = target as BaseCheckFragment<*>
                val presenter = fragment.getPresenter() as VerificationPresenter
                val errorInfo = fragment.errorInfo
                presenter.setCode(errorInfo)
            }
            else -> {
                val promocodeFragment = target as PromocodeFragment
                val requireActivity = promocodeFragment.requireActivity()
                val promoEditText = promocodeFragment.binding.promocode
                val editText = promoEditText
                val windowToken = editText.windowToken
                val promoWindowToken = windowToken
                // The keyboard is hidden with the promo field's own window token, before the check
                // starts.
                requireActivity.hideKeyboardFromToken(promoWindowToken)
                val viewModel = promocodeFragment.viewModel
                val promoEditText2 = promocodeFragment.binding.promocode
                val editText2 = promoEditText2
                val promoText = editText2.text
                // A null Editable becomes an empty string, so checkPromocode always receives a
                // non-null value, which may be empty.
                val text = promoText?.toString() ?: ""
                viewModel.checkPromocode(text)
            }
        }
    }
}
