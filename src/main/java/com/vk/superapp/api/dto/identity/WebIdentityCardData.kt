package com.vk.superapp.api.dto.identity

/** The user's identity cards, as the identity screens list them. */
class WebIdentityCardData(
    val cards: List<WebIdentityCard>
) {
    fun cardsOfType(type: String): List<WebIdentityCard> = cards.filter { it.type == type }
}
