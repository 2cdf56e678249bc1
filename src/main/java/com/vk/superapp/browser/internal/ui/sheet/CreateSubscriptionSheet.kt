/*
 * Shows a bottom sheet offering to create a subscription, titled with the app's title, with the
 * subscription's title as the confirm button text. webApp and subscriptionInfo must be set before
 * the sheet asks for its button texts and content. Confirming sets confirmed before onConfirm
 * runs. The dismiss listener installed in createContentView therefore calls onDismiss only when
 * the sheet closes some other way.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.view.View
import android.widget.TextView
import com.vk.core.ui.bottomsheet.BottomSheetMenu
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebSubscriptionInfo
import app.ui.util.ServiceLocator
import app.image2.ImageController

internal class CreateSubscriptionSheet : BottomSheetMenu() {

    lateinit var webApp: WebApiApplication
    lateinit var subscriptionInfo: WebSubscriptionInfo
    lateinit var onConfirm: () -> Unit
    lateinit var onDismiss: () -> Unit

    // Set when the sheet is closed by confirming, so the dismiss callback is skipped
    var confirmed = false


    override fun getConfirmText() = subscriptionInfo.title
    /**
     * Confirming is possible only for a positive price; a price of 0 leaves the confirm button
     * disabled.
     */
    override fun isConfirmButtonEnabled() = subscriptionInfo.price > 0

    init {
        actionListener = object : BottomSheetMenu.BottomSheetListener {
            // Dismiss and cancel do nothing here; with confirmed still false, the dismiss listener
            // reports them through onDismiss.
            override fun onDismissClick() {}

            override fun onCancel() {}

            override fun onConfirmClick() {
                confirmed = true
                onConfirm()
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, layout: FrameLayout): View? {
        val view = LayoutInflater.from(context)
            .inflate(games.my.cloud.tv.R.layout.vk_layout_redesign_create_subscription_sheet, null, false)

        val image = view.findViewById<VKPlaceholderView>(games.my.cloud.tv.R.id.image)
        val title = view.findViewById<TextView>(games.my.cloud.tv.R.id.title)
        val description = view.findViewById<TextView>(games.my.cloud.tv.R.id.description)
        val conditions = view.findViewById<TextView>(games.my.cloud.tv.R.id.condition)
        val balance = view.findViewById<TextView>(games.my.cloud.tv.R.id.balance)
        val paymentSettings = view.findViewById<TextView>(games.my.cloud.tv.R.id.payment_setting)

        ServiceLocator.imageProvider()
        val imageController = ImageController(requireContext())

        // Installed each time content is created; it reads and resets confirmed when the dialog
        // closes.
        dismissListener = CreateSubscriptionDismissListener(this)

        title.text = webApp.title
        return view
    }

    override fun getDismissText() = getString(games.my.cloud.tv.R.string.vk_create_subscription_dismiss)
}
