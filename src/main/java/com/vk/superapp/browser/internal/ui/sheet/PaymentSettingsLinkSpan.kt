/*
 * Clickable span for the confirm sheet's payment settings text. It runs the settings callback,
 * then marks the sheet confirmed so closing skips onDismiss. It draws the link in the accent
 * color, without underline.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.vk.core.extensions.resolveColor
import games.my.cloud.tv.R

internal class PaymentSettingsLinkSpan(private val sheet: ConfirmSubscriptionSheet) :
    ClickableSpan() {

    override fun onClick(widget: View) {
        sheet.onPaymentSettings()
        sheet.confirmed = true
        sheet.dismiss()
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = resolveColor(R.attr.vk_accent, sheet.requireContext())
        ds.isUnderlineText = false
    }
}
