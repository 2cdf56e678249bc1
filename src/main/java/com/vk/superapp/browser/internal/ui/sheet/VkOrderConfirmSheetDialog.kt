/*
 * Shows an order confirmation bottom sheet built from OrderParams and reports the outcome through
 * OrderConfirmListener. The title and description fill two text views, and an optional image goes
 * into the icon frame. An auto-buy checkbox appears only when AutoBuyInfo asks for it. Buy
 * dismisses the sheet, whose dismiss listener calls onDismiss, and also calls onConfirm with the
 * checkbox state. A plain dismissal only calls onDismiss.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatCheckBox

import bridges.SuperappBridges

import com.vk.core.extensions.colorFromAttr
import com.vk.core.extensions.hide
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.core.ui.image.VKImageController

import games.my.cloud.tv.R

import app.image2.ImageController

class VkOrderConfirmSheetDialog(
    val context: Context,
    val listener: OrderConfirmListener
) {

    var bottomSheet: ModalBottomSheet? = null

    fun show(orderParams: OrderParams) {
        val inflater = LayoutInflater.from(context)
        val content = inflater.inflate(R.layout.vk_order_box_confirm_dialog, null, false)
        
        // Views
        val miniAppIcon: FrameLayout = content.findViewById(R.id.mini_app_icon)
        val orderDescription: TextView = content.findViewById(R.id.order_description)
        val yourBalance: TextView = content.findViewById(R.id.your_balance)
        val dismissButton: Button = content.findViewById(R.id.dismiss_button)
        val buyButton: Button = content.findViewById(R.id.buy_button)
        val autoBuyCheckbox: AppCompatCheckBox = content.findViewById(R.id.auto_buy_checkbox)
        val descriptionContainer: View = content.findViewById(R.id.description_container)
        val autoBuyCheckContainer: View = content.findViewById(R.id.auto_buy_check_container)

        // Setup auto-buy checkbox and description container background
        val autoBuy = orderParams.autoBuy
        // Only a non-null AutoBuyInfo with isCheckBoxVisible shows the checkbox. The same test in
        // the Buy handler decides whether onConfirm gets a Boolean or null.
        if (autoBuy != null && autoBuy.isCheckBoxVisible) {
            // Auto-buy checkbox is visible, keep default container background
            autoBuyCheckbox.isChecked = autoBuy.isChecked
            
            // Make entire auto-buy check container clickable
            autoBuyCheckContainer.setOnClickListener {
                autoBuyCheckbox.isChecked = !autoBuyCheckbox.isChecked
            }
        } else {
            // Auto-buy checkbox is hidden, set container background to same as bottom sheet
            val backgroundColor = colorFromAttr(R.attr.vk_modal_card_background, context)
            descriptionContainer.setBackgroundColor(backgroundColor)
            descriptionContainer.backgroundTintList = android.content.res.ColorStateList.valueOf(backgroundColor)
            
            // Hide auto-buy check container
            hide(autoBuyCheckContainer)
        }

        // Setup content
        orderDescription.text = orderParams.title
        // The order description is shown in the view with the your_balance id.
        yourBalance.text = orderParams.description
        
        // Load image
        SuperappBridges.superappImage()
        val imageController = ImageController(context)
        val imageUrl = orderParams.imageUrl
        // isNullOrBlank treats null, empty and whitespace-only URLs alike, so none of them adds
        // the image view or starts a load.
        if (!imageUrl.isNullOrBlank()) {
            miniAppIcon.addView(imageController.view)
            imageController.load(
                imageUrl,
                VKImageController.ImageOptions(
                    cornerRadius = 14f
                )
            )
        }

        // Setup click listeners
        dismissButton.setOnClickListener {
            bottomSheet?.dismiss()
        }

        // Dismisses first and confirms after. onConfirm is the only place that tells a purchase
        // apart from a plain close.
        buyButton.setOnClickListener {
            bottomSheet?.dismiss()
            // Uses the params captured when show ran. For example, AutoBuyInfo(true, false) with
            // the box then ticked gives onConfirm(true), while a null autoBuy gives
            // onConfirm(null) whatever the hidden checkbox holds.
            listener.onConfirm(
                if (autoBuy != null && autoBuy.isCheckBoxVisible) autoBuyCheckbox.isChecked else null
            )
        }

        // Show/hide mini app icon
        miniAppIcon.visibility = if (imageUrl.isNullOrBlank()) View.GONE else View.VISIBLE

        // Create and show bottom sheet
        val builder = ModalBottomSheet.BaseBuilder.setCustomView(ModalBottomSheet.Builder(context), content)
        builder.params.fillBackground = true

        bottomSheet = builder.setOnDismissListener { listener.onDismiss() }.show("")
    }

    /**
     * onDismiss runs on every close of the sheet. onConfirm runs only from Buy, with the auto-buy
     * choice or null.
     */
    interface OrderConfirmListener {
        fun onDismiss()
        fun onConfirm(autoBuy: Boolean?)
    }

    /**
     * A null or blank imageUrl hides the icon, and a null autoBuy hides the auto-buy checkbox.
     */
    data class OrderParams(
        val title: String,
        val description: String,
        val imageUrl: String?,
        val autoBuy: AutoBuyInfo?
    )

    /**
     * isChecked is only the checkbox's starting state, and it is ignored when isCheckBoxVisible is
     * false.
     */
    data class AutoBuyInfo(
        val isCheckBoxVisible: Boolean,
        val isChecked: Boolean
    )
}
