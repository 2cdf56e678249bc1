package com.vk.auth.passport

import android.content.Context
import android.view.View
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.image.VKImageController
import games.my.cloud.tv.R

/**
 * Applies a Customization to the passport view and builds its shimmer.
 */
class VkPassportStyler(private val view: VkBasePassportView, controller: VKImageController<out View>) {
    val customizer = PassportProfileBinder(view, controller)

    fun createShimmer(context: Context) = PassportShimmers.createShimmer(context).apply {
        // The shimmer default color comes from the vk_content_tint_background theme attribute.
        defaultColor = resolveColor(R.attr.vk_content_tint_background, context)
    }

    fun applyCustomization(passportCustomization: VkBasePassportView.Customization) = with(view) {
        // Nullable fields (fonts, action background) apply only when set and otherwise keep the
        // view's current value; all other fields always overwrite it.
        passportCustomization.titleFontFamily?.let(::setTitleFontFamily)
        passportCustomization.subtitleFontFamily?.let(::setSubtitleFontFamily)
        passportCustomization.actionFontFamily?.let(::setActionFontFamily)
        setTitleFontSize(passportCustomization.titleFontSize)
        setSubtitleFontSize(passportCustomization.subtitleFontSize)
        setActionFontSize(passportCustomization.actionFontSize)
        setTitleTextColor(passportCustomization.titleTextColor)
        setSubtitleTextColor(passportCustomization.subtitleTextColor)
        setActionTextColor(passportCustomization.actionTextColor)
        setAvatarSize(passportCustomization.avatarSize)
        setAvatarMarginEnd(passportCustomization.avatarMarginEnd)
        setSubtitleMarginTop(passportCustomization.subtitleMarginTop)
        setActionMarginTop(passportCustomization.actionMarginTop)
        setContainerMarginSide(passportCustomization.containerMarginSide)
        setContainerMarginTopBottom(passportCustomization.containerMarginTopBottom)
        setActionBgPadding(passportCustomization.actionBgPadding)
        passportCustomization.actionBackground?.let(::setActionBackground)
        setSubtitleLoadingMarginTop(passportCustomization.subtitleLoadingMarginTop)
        setActionLoadingMarginTop(passportCustomization.actionLoadingMarginTop)
        setEndIcon(passportCustomization.endIcon)
        // A color of 0 means unset and falls back to vk_icon_tertiary, so a literal 0 color cannot
        // be chosen.
        if (passportCustomization.endIconColor != 0) {
            setEndIconColor(passportCustomization.endIconColor)
        } else {
            setEndIconColor(resolveColor(R.attr.vk_icon_tertiary, context))
        }
    }
}
