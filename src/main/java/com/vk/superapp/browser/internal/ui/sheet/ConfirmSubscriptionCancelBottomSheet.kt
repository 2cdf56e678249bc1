/*
 * Shows a bottom sheet that asks the user to confirm cancelling a subscription, filled from a
 * GameSubscription. It shows the next billing date, a title chosen by whether the subscription is
 * active, and an optional image. The dismiss button only closes the sheet. The confirm button goes
 * through SheetClickListener type 0, which completes the listener's subject with success and then
 * dismisses. Every dismissal runs one listener, which reports USER_DENIED to the bridge unless the
 * subject already holds a value.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import bridges.SuperappBridges

import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.image.VKImageController
import com.vk.superapp.api.dto.app.GameSubscription
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.ui.ConfirmCancelListener
import com.vk.superapp.core.errors.VkAppsErrors

import app.ui2.formatDayMonthYear

import games.my.cloud.tv.R

import app.image2.ImageController

class ConfirmSubscriptionCancelBottomSheet(
    val context: Context,
    listener: ConfirmCancelListener
) {

    /**
     * Stored under the member-less CancelListener type; both the dismiss listener and
     * SheetClickListener cast it back to ConfirmCancelListener to reach its subject and view.
     */
    val listener: CancelListener = listener

    var bottomSheet: ModalBottomSheet? = null

    fun show(subscription: GameSubscription) {
        val inflater = LayoutInflater.from(context)
        val content = inflater.inflate(R.layout.vk_layout_cancel_subscription_bottom_sheet, null, false)
        val cancelButton: Button = content.findViewById(R.id.dismiss_button)
        val confirmCancelButton: Button = content.findViewById(R.id.confirm_cancel_button)
        val date: TextView = content.findViewById(R.id.date)
        val title: TextView = content.findViewById(R.id.title)
        val image: FrameLayout = content.findViewById(R.id.image)

        date.text = context.getString(
            R.string.vk_next_bill_will,
            formatDayMonthYear(context, subscription.expiresAt.toInt())
        )
        // isActive true picks the in-game title, and false picks the mini app title; both are
        // formatted with the url and currency.
        val titleRes = if (subscription.isActive) {
            R.string.vk_cancel_subscription_in_game
        } else {
            R.string.vk_cancel_subscription_in_miniapp
        }

        title.text = context.getString(
            titleRes,
            subscription.url,
            subscription.currency
        )

        // A blank image URL, including one made only of spaces, hides the image frame so it takes
        // no space.
        if (subscription.imageUrl.isBlank()) {
            image.visibility = View.GONE
        } else {
            SuperappBridges.superappImage()
            val imageController = ImageController(context)
            if (subscription.imageUrl.isNotBlank()) {
                image.addView(imageController.view)
                imageController.load(
                    subscription.imageUrl,
                    VKImageController.ImageOptions(
                        cornerRadius = 14f
                    )
                )
            }
        }

        // bottomSheet is assigned only at the end of show, so this safe call does nothing until
        // the sheet has been built.
        cancelButton.setOnClickListener {
            bottomSheet?.dismiss()
        }

        // Type 0 makes SheetClickListener treat this sheet as its target and confirm the cancel.
        confirmCancelButton.setOnClickListener(SheetClickListener(this, 0))

        val builder = ModalBottomSheet.BaseBuilder.setCustomView(ModalBottomSheet.Builder(context), content)
        builder.params.fillBackground = true

        // Runs whenever the sheet is dismissed. Unless the cancel was confirmed, it reports
        // USER_DENIED for SHOW_SUBSCRIPTION_BOX, then completes the subject.
        bottomSheet = builder.setOnDismissListener {
            val cancelListener = this.listener as ConfirmCancelListener
            // The confirm path calls onSuccess before dismiss, so the subject has a value by the
            // time this runs and no denial is sent. Swapping those two calls would report
            // USER_DENIED after a confirm.
            if (cancelListener.subject.hasValue()) return@setOnDismissListener
            cancelListener.view.bridge.sendError(
                JsApiMethodType.SHOW_SUBSCRIPTION_BOX,
                VkAppsErrors.Client.USER_DENIED,
                null
            )
            cancelListener.subject.onComplete()
        }.show("")
    }

    /**
     * Has no members; it serves only as the declared type of the listener field.
     */
    interface CancelListener
}
