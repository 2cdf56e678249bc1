/*
 * Handles a click by type code. Type 1 passes a consent row's item to the row's click callback.
 * Type 2 forwards a back press to a check fragment's verification presenter. Any other value, 0
 * included, fires a bottom sheet's primary callback and dismisses the sheet.
 */
package com.vk.auth.passport

import android.view.View
import com.vk.auth.ui.consent.ConsentItemsAdapter
import com.vk.auth.verification.base.BaseCheckFragment
import com.vk.auth.verification.base.VerificationPresenter
import com.vk.core.ui.bottomsheet.BottomSheetMenu

class PassportDialogClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (this.type) {
            1 -> {
                val consentViewHolder = target as ConsentItemsAdapter.ItemViewHolder
                // A row with no bound item ignores the click.
                val consent = consentViewHolder.item ?: return
                consentViewHolder.onItemClick.d(consent)
            }
            2 -> {
                val fragment = target as BaseCheckFragment<*>
                val presenter = fragment.getPresenter() as VerificationPresenter
                presenter.onBackPressed()
            }
            else -> {
                val dialog = target as BottomSheetMenu
                // A null listener is skipped, and the sheet still closes.
                dialog.listener?.onPrimaryClick()
                dialog.dismiss()
            }
        }
    }
}
