/*
 * Builds a bottom sheet that asks the user to confirm a paid subscription for a game or mini app.
 * It shows the price, period, next billing date, a payment settings link and an optional image.
 * All five lateinit fields must be set before the sheet builds its content, because
 * createContentView and the button texts read them. Confirming and tapping the payment settings
 * link both set confirmed before the sheet closes. The dismiss listener installed here then calls
 * onDismiss only for other ways of closing, and clears the flag.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.vk.core.extensions.getPluralString
import com.vk.core.ui.bottomsheet.BottomSheetMenu
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.app.WebSubscriptionInfo
import app.ui.util.ServiceLocator
import app.image2.ImageController
import app.ui2.formatDayMonthYear

internal class ConfirmSubscriptionSheet : BottomSheetMenu() {

    // Set when the sheet is closed through an action, so the dismiss callback is skipped
    var confirmed = false

    /**
     * Runs after confirmed is set, so the following dismissal does not also report onDismiss.
     */
    lateinit var onConfirm: () -> Unit
    lateinit var onDismiss: () -> Unit
    /**
     * Invoked by PaymentSettingsLinkSpan before it closes the sheet.
     */
    lateinit var onPaymentSettings: () -> Unit

    lateinit var subscriptionInfo: WebSubscriptionInfo
    lateinit var webApp: WebApiApplication

    override fun hasDismissButton() = true

    override fun getConfirmText() = getString(games.my.cloud.tv.R.string.vk_create_subscription_confirm)
    override fun getDismissText() = getString(games.my.cloud.tv.R.string.vk_create_subscription_dismiss)

    init {
        // Dismiss and cancel do nothing here; since confirmed stays false, the dismiss listener
        // reports them through onDismiss.
        actionListener = object : BottomSheetMenu.BottomSheetListener {
            override fun onDismissClick() {}

            override fun onCancel() {}

            override fun onConfirmClick() {
                confirmed = true
                onConfirm()
            }
        }
    }

    override fun createContentView(inflater: LayoutInflater, layout: FrameLayout): View {

        val view = LayoutInflater.from(context)
            .inflate(games.my.cloud.tv.R.layout.vk_layout_confirm_create_subscription_bottom_sheet, null, false)

        val image = view.findViewById<VKPlaceholderView>(games.my.cloud.tv.R.id.image)
        val title = view.findViewById<TextView>(games.my.cloud.tv.R.id.title)
        val description = view.findViewById<TextView>(games.my.cloud.tv.R.id.description)
        val period = view.findViewById<TextView>(games.my.cloud.tv.R.id.period)

        // Set on each content creation; it reads and resets confirmed when the dialog closes.
        dismissListener = ConfirmSubscriptionDismissListener(this)

        val context = requireContext()

        val votes = context.getPluralString(games.my.cloud.tv.R.plurals.vk_votes_plural, subscriptionInfo.price)
        val days = context.getPluralString(games.my.cloud.tv.R.plurals.vk_days, subscriptionInfo.period)

        // Combined length of the two plural strings, used to place the bold span at the end of the
        // sentence.
        val length = (votes.length + days.length)
        val str = context.getString(
            if (webApp.isGame()) games.my.cloud.tv.R.string.vk_game_will_take_votes
            else games.my.cloud.tv.R.string.vk_miniapp_will_take_votes,
            webApp.title, votes, days)
        val builder = SpannableStringBuilder(str)
        // The span covers the last length + 3 characters except the final one. For example, a
        // 60-character string with 8-character votes and 6-character days is bolded from index 43
        // up to, but not including, 59.
        builder.setSpan(StyleSpan(Typeface.BOLD), str.length - length - 3, str.length - 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        period.text = builder

        title.text = subscriptionInfo.title

        ServiceLocator.imageProvider()
        val imageController = ImageController(requireContext())

        // Null when the subscription has no photo or no image of that width.
        val photoUrl = subscriptionInfo.photo
            ?.getImageByWidth(72)?.url

        val paymentSettingsText = getString(games.my.cloud.tv.R.string.vk_in_paiment_settings)
        // The billing time is converted to Int before being formatted as day, month and year.
        val paymentSettings = requireContext().getString(games.my.cloud.tv.R.string.vk_next_bill_will_payment_settings,
            formatDayMonthYear(requireContext(), subscriptionInfo.nextBillTime.toInt()),
            paymentSettingsText)

        // This uses the same end-of-string arithmetic: the link covers the settings phrase plus
        // three characters before it, leaving out the last character.
        val start = paymentSettings.length - paymentSettingsText.length - 3
        val end = paymentSettings.length - 1


        val paymentSettingsSpanString = SpannableString(paymentSettings)

        val paymentSettingsLinkSpan = PaymentSettingsLinkSpan(this)

        description.setLinksClickable(true)
        // Without LinkMovementMethod, taps on the ClickableSpan in this TextView would not reach
        // its onClick.
        description.movementMethod = LinkMovementMethod.getInstance()
        paymentSettingsSpanString.setSpan(paymentSettingsLinkSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

        description.text = paymentSettingsSpanString

        // Only a non-blank URL is loaded, which also guarantees the non-null assertion below;
        // otherwise the image slot is hidden.
        if (photoUrl.isNullOrBlank().not()) {
            // The placeholder view is swapped for the controller's view before loading, so the
            // loaded image appears in its place with 14-unit rounded corners.
            image.replaceWith(imageController.view)
            imageController.load(photoUrl!!,
                VKImageController.ImageOptions(
                    cornersRadius = 14f
                )
            )
        } else {
            image.visibility = View.GONE
        }

        return view

    }
}
