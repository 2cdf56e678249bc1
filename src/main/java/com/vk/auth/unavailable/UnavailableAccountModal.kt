/*
 * Builds and shows a bottom-sheet dialog telling the user that the phone's account is unavailable,
 * with the phone highlighted in the subtitle. Each show call makes a fresh presenter, and one
 * click listener, holding both this modal and that presenter, serves both action buttons. The
 * listener reads sessionState from here at tap time.
 */
package com.vk.auth.unavailable

import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import androidx.fragment.app.FragmentActivity
import app.ui.icons.drawable
import app.ui.util2.applyDialogTheme
import com.vk.auth.base.PagerState2
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import games.my.cloud.tv.R

class UnavailableAccountModal(private val phone: String, val sessionState: PagerState2?) {

    fun show(context: FragmentActivity) {
        val presenter = UnavailableAccountPresenter(phone)

        val icon = context.drawable(
                icon = R.drawable.vk_icon_phone_outline_56,
                tint = R.attr.vk_landing_primary_button_background
        )

        var cancelIcon = context.drawable(
                icon = R.drawable.vk_icon_cancel_20,
                tint = R.attr.vk_icon_secondary
        )

        val rawSubtitle = context.getString(R.string.vk_auth_sign_up_account_unavailable_message, phone)
        val primaryColor = resolveColor(R.attr.vk_text_primary, context)
        // Colors only the phone within the formatted message. For example, a phone of length 6
        // found at index 10 gives a span from 10 to 16.
        val start = rawSubtitle.indexOf(phone)
        val end = start + phone.length
        val spannable = SpannableString(rawSubtitle).apply {
            setSpan(ForegroundColorSpan(primaryColor), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        val onClickListener = AccountUnavailableClickListener(this, presenter)

        // Declared before assignment so the end-icon lambda can reach the built sheet. The lambda
        // reads modal only when tapped, after show has set it.
        var modal: ModalBottomSheet? = null

        modal = ModalBottomSheet.Builder(context, sessionState)
                .applyDialogTheme()
                .setIcon(icon)
                .setTitle(R.string.vk_auth_sign_up_account_unavailable_title)
                .setPositiveButton(R.string.vk_auth_sign_up_account_unavailable_try_another_phone, onClickListener)
                .setSubtitle(spannable)
                .addButton(R.string.vk_auth_sign_up_account_unavailable_go_to_support, onClickListener)
                .setEndIcon(cancelIcon) { modal?.dismiss() }
                .show("UnavailableAccount")
    }
}
