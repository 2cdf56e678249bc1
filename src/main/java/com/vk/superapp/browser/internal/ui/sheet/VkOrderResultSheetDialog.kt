/*
 * Shows a result bottom sheet after an order, styled by a Mode that supplies the icon, its tint
 * attribute, the title and a description template. isInGame picks the phrase inserted into the
 * description and picks the button label. The only button dismisses the sheet. No dismiss listener
 * is set, so closing the sheet reports nothing back.
 */
package com.vk.superapp.browser.internal.ui.sheet

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.AttrRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

import com.vk.core.extensions.colorFromAttr
import com.vk.core.ui.bottomsheet.ModalBottomSheet

import games.my.cloud.tv.R

class VkOrderResultSheetDialog(
    val context: Context
) {

    var bottomSheet: ModalBottomSheet? = null

    fun show(isInGame: Boolean, mode: Mode) {
        val inflater = LayoutInflater.from(context)
        val content = inflater.inflate(R.layout.vk_order_result_dialog, null, false)

        // Views
        val iconView: ImageView = content.findViewById(R.id.result_icon)
        val title: TextView = content.findViewById(R.id.result_title)
        val description: TextView = content.findViewById(R.id.result_description)
        val button: Button = content.findViewById(R.id.result_button)

        iconView.setImageResource(mode.iconRes)
        // The tint is resolved from a theme attribute at show time, so it follows the context's
        // current theme.
        iconView.setColorFilter(colorFromAttr(mode.colorAttr, context))

        title.setText(mode.titleRes)

        // For example, NEGATIVE with isInGame true formats vk_auto_order_description_error with
        // the vk_in_the_game string. POSITIVE with isInGame false uses vk_in_the_app instead.
        description.text = context.getString(
            mode.descriptionRes,
            context.getString(
                if (isInGame) R.string.vk_in_the_game
                else R.string.vk_in_the_app
            )
        )

        // Chosen by the same isInGame flag as the description phrase, so the label and the text
        // always refer to the same place.
        button.setText(
            if (isInGame) R.string.vk_order_auto_buy_continue_play
            else R.string.vk_order_auto_buy_return_to_app
        )

        // Close button
        button.setOnClickListener {
            // bottomSheet is set just below, after the listener is attached; a tap can only happen
            // once the sheet is shown, when the field holds it.
            bottomSheet?.dismiss()
        }

        // Create and show bottom sheet
        bottomSheet = ModalBottomSheet.BaseBuilder.setCustomView(ModalBottomSheet.Builder(context), content)
            .show("")
    }

    /**
     * Each constant bundles an icon, a theme color attribute, a title and a description template
     * that takes one string argument. POSITIVE pairs a check icon with green, and NEGATIVE pairs
     * an error triangle with orange.
     */
    enum class Mode(
        @DrawableRes val iconRes: Int,
        @AttrRes val colorAttr: Int,
        @StringRes val titleRes: Int,
        @StringRes val descriptionRes: Int
    ) {
        POSITIVE(
            R.drawable.vk_icon_check_circle_outline_56,
            colorAttr = R.attr.vk_dynamic_green,
            R.string.vk_auto_order_title_success,
            R.string.vk_auto_order_description_success
        ),
        NEGATIVE(
            R.drawable.vk_icon_error_triangle_outline_56,
            colorAttr = R.attr.vk_dynamic_orange,
            R.string.vk_auto_order_title_error,
            R.string.vk_auto_order_description_error
        )
    }
}
