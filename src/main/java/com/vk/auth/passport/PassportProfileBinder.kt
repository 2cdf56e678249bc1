/*
 * Fills a passport header from a profile response. It loads the avatar as a circle over a
 * generated placeholder, then picks the title and subtitle from the name, the masked contact and
 * the extra info. Both text views are looked up once, at construction, so the passport view must
 * already contain them.
 */
package com.vk.auth.passport

import android.view.View
import android.widget.TextView
import com.vk.core.ui.image.VKImageController
import games.my.cloud.tv.R
import profile.ProfileResponse
import app.ui3.ViewStyles

class PassportProfileBinder(
    val passportView: VkBasePassportView,
    imageController: VKImageController<out View>
) {
    @Suppress("UNCHECKED_CAST")
    val imageController: VKImageController<View> = imageController as VKImageController<View>
    val titleView: TextView = passportView.findViewById(R.id.vk_passport_title)
    val subtitleView: TextView = passportView.findViewById(R.id.vk_passport_subtitle)

    fun bindProfile(profile: ProfileResponse) {
        val context = passportView.context
        imageController.load(
            profile.avatarUrl,
            VKImageController.ImageOptions(isCircle = true, placeholder = ViewStyles.createAvatarPlaceholder(context, 6))
        )
        val text = profile.fullName().takeIf { !it.isNullOrBlank() }
        val avatarText = profile.maskedContact
            ?.takeIf { !it.isNullOrBlank() }
            ?.replace('*', '·')
        val auxText = profile.extraInfo.takeIf { !it.isNullOrBlank() }
        // The first two non-blank values become title and subtitle.
        val (title, subtitle) = when {
            // With a blank name, contact "a··b" and extra "x", the title is "a··b" and the
            // subtitle "x". When all three are blank, both views get null.
            text != null -> text to (avatarText ?: auxText)
            avatarText != null -> avatarText to auxText
            else -> auxText to null
        }
        titleView.text = title
        subtitleView.text = subtitle
    }
}
