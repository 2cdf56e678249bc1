/*
 * Pairs each VkOAuthService with an icon resource, an icon gravity (START for every entry here)
 * and, only for SBER and TINKOFF, a lazy loader for their own button. Callers find an entry with
 * fromService, which scans the entries in declaration order and returns null for a service that
 * has none. The get* methods return the same values as icon, title and service, for callers that
 * use getter names.
 */
package com.vk.auth.ui

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import com.vk.auth.oauth.VkOAuthService
import com.vk.auth.oauth.ui.CustomOauthViewProvider
import games.my.cloud.tv.R
import java.util.Locale

/**
 * How each sign-in provider's button looks: its icon, its label and, for the providers that
 * bring their own button, a loader for it.
 */
enum class VkOAuthServiceInfo(
    val service: VkOAuthService,
    private val iconRes: Int,
    val iconGravity: VkExternalServiceLoginButton.VkIconGravity = VkExternalServiceLoginButton.VkIconGravity.START,
    val viewLazy: Lazy<CustomOauthViewProvider?>? = null
) {
    /**
     * VK and FAKE_VK share the same icon and differ only in the service they carry.
     */
    VK(VkOAuthService.VK, R.drawable.vk_icon_new_logo_vk_56),
    FAKE_VK(VkOAuthService.FAKE_VK, R.drawable.vk_icon_new_logo_vk_56),
    OK(VkOAuthService.OK, R.drawable.vk_icon_key_outline_28),
    MAILRU(VkOAuthService.MAILRU, R.drawable.vk_icon_mail_outline_28),
    ESIA(VkOAuthService.ESIA, R.drawable.vk_icon_key_square_outline_28),
    /**
     * lazy runs SberViewLoader once, on the first read of viewLazy.value, and keeps its result,
     * which may be null.
     */
    SBER(VkOAuthService.SBER, R.drawable.vk_icon_pincode_lock_outline_28, viewLazy = lazy(SberViewLoader)),
    YANDEX(VkOAuthService.YANDEX, R.drawable.vk_icon_article_outline_28),
    GOOGLE(VkOAuthService.GOOGLE, R.drawable.vk_icon_smartphone_outline_28),
    TINKOFF(VkOAuthService.TINKOFF, R.drawable.vk_icon_phone_outline_28, viewLazy = lazy(TinkoffViewLoader));

    /**
     * The drawable is resolved again on every call, with the given context's theme.
     */
    fun icon(context: Context): Drawable? = AppCompatResources.getDrawable(context, iconRes)

    /** The provider's name as the service list spells it, e.g. "Mailru". */
    fun title(context: Context): String =
        service.name.lowercase(Locale.ROOT).replaceFirstChar { it.titlecase(Locale.ROOT) }

    fun getIcon(context: Context): Drawable? = icon(context)

    /**
     * Gives the same text as title: FAKE_VK becomes "Fake_vk", because only the first letter is
     * raised and the underscore stays.
     */
    fun getTitle(context: Context): String = title(context)

    fun getOAuthService(): VkOAuthService = service

    companion object {
        /**
         * Returns the first entry whose service matches, or null when none does.
         */
        @JvmStatic
        fun fromService(service: VkOAuthService): VkOAuthServiceInfo? = values().firstOrNull { it.service == service }
    }
}
