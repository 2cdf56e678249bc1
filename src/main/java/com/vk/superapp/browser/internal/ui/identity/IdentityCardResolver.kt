/*
 * Maps an identity card type to string resources; any type other than "phone" or "email" falls
 * back to the address texts.
 */
package com.vk.superapp.browser.internal.ui.identity

import android.content.Context
import games.my.cloud.tv.R

/** The texts of the identity screens for a card type ("phone", "email" or "address"). */
object IdentityCardResolver {
    fun getTitle(context: Context, type: String): String = context.getString(
        when (type) {
            "phone" -> R.string.vk_identity_phone
            "email" -> R.string.vk_identity_email
            else -> R.string.vk_identity_address
        }
    )

    /**
     * The header uses the same text as the title.
     */
    fun getHeaderTitle(context: Context, type: String) = getTitle(context, type)

    /**
     * Same fallback: an unknown type gets the add-address text.
     */
    fun getAddButtonText(context: Context, type: String): String = context.getString(
        when (type) {
            "phone" -> R.string.vk_identity_add_phone
            "email" -> R.string.vk_identity_add_email
            else -> R.string.vk_identity_add_address
        }
    )
}
