package com.vk.superapp.browser.internal.ui.identity

import com.vk.core.preference.Preferences
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityCardData

/** The card of each type that the user last picked for the mini apps, kept in the preferences. */
object WebIdentityCards {
    private fun key(type: String) = "identity_card_$type"

    /** The picked card of [type], else the first one; null when there is none of that type. */
    fun findCard(preferences: Preferences, data: WebIdentityCardData, type: String): WebIdentityCard? {
        val cards = data.getCards(type)
        val id = preferences.getInt(key(type), 0)
        return cards.firstOrNull { it.getId() == id } ?: cards.firstOrNull()
    }

    fun selectCard(preferences: Preferences, type: String, id: Int) = preferences.edit().putInt(key(type), id).apply()
}
