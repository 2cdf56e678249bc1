package com.vk.superapp.browser.internal.ui.sheet

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button

import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.superapp.browser.ui.OrderRetryListener
import com.vk.superapp.core.errors.VkAppsErrors

import games.my.cloud.tv.R

class VkOrderRetryPurchaseSheetDialog(
    val context: Context,
    listener: OrderRetryListener
) {

    /**
     * Stored as RetryPurchaseListener and cast back to OrderRetryListener on dismiss. The cast
     * holds because the constructor only accepts OrderRetryListener.
     */
    val listener: RetryPurchaseListener = listener

    var bottomSheet: ModalBottomSheet? = null

    /** Set by the retry button: the order is created again, so its close denies nothing. */
    private var retrying = false

    fun show() {
        val inflater = LayoutInflater.from(context)
        val content = inflater.inflate(R.layout.vk_order_retry_purchase_dialog, null, false)

        // Setup continue playing button
        val continuePlayingButton: Button = content.findViewById(R.id.continue_playing_button)
        continuePlayingButton.setOnClickListener {
            bottomSheet?.dismiss()
        }

        // Setup retry button
        val retryButton: Button = content.findViewById(R.id.retry_button)
        retryButton.setOnClickListener {
            retrying = true
            bottomSheet?.dismiss()
            (listener as OrderRetryListener).callback.invoke()
        }

        // Create and show bottom sheet
        val builder = ModalBottomSheet.BaseBuilder.setCustomView(ModalBottomSheet.Builder(context), content)
        builder.params.fillBackground = true

        // A close other than the retry sends USER_DENIED for the listener's method type.
        bottomSheet = builder.setOnDismissListener {
            if (retrying) return@setOnDismissListener
            val retryListener = this.listener as OrderRetryListener
            val bridge = retryListener.host.bridge
            bridge.sendError(retryListener.methodType, VkAppsErrors.Client.USER_DENIED, null)
        }.show("retry_purchase")
    }

    interface RetryPurchaseListener
}
