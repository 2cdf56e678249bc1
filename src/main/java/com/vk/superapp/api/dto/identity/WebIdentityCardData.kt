/*
 * Keeps the user's identity cards in one list of mixed kinds and picks them out by type string on
 * each call. It round-trips through the server's JSON: parse builds it from that JSON, and
 * serializeTo writes the same JSON as a single string that CREATOR parses back.
 */
package com.vk.superapp.api.dto.identity

import com.vk.core.serialize.Serializer
import org.json.JSONArray
import org.json.JSONObject

/** The user's identity cards, as the identity screens list them. */
class WebIdentityCardData(
    val cards: List<WebIdentityCard>
) : Serializer.StreamParcelableAdapter() {
    /**
     * Filters anew on every call, so phones, emails, addresses and the other lookups cache
     * nothing; an unknown type gives an empty list.
     */
    fun cardsOfType(type: String): List<WebIdentityCard> = cards.filter { it.getType() == type }

    val phones get() = cardsOfType("phone")
    val emails get() = cardsOfType("email")
    val addresses get() = cardsOfType("address")

    fun getCards(type: String) = cardsOfType(type)

    /** The card [cardId] of [type], if there is one. */
    fun toCard(cardId: Int, type: String): WebIdentityCard? = cardsOfType(type).firstOrNull { it.getId() == cardId }

    fun hasData(type: String) = cardsOfType(type).isNotEmpty()

    /** The server keeps at most [LIMIT] cards of a type. */
    fun isLimitReached(type: String) = cardsOfType(type).size >= LIMIT

    /** Written as the server's JSON (see [parse]). */
    override fun serializeTo(s: Serializer) {
        val json = JSONObject()
        // Each type goes under the plural key that parse reads; a type with no cards still gets an
        // empty array.
        for ((type, key) in listOf("phone" to "phones", "email" to "emails", "address" to "addresses")) {
            json.put(key, JSONArray(cardsOfType(type).map { it.toJson() }))
        }
        s.writeString(json.toString())
    }

    companion object {
        const val LIMIT = 10

        /** The answer of identity.getCard: {"phones": [...], "emails": [...], "addresses": [...]}. */
        @JvmStatic
        fun parse(json: JSONObject): WebIdentityCardData {
            val cards = ArrayList<WebIdentityCard>()
            // A missing key is skipped, and getJSONObject throws if an array item is not an
            // object; missing fields inside an item fall back to 0 or empty strings.
            fun each(key: String, make: (JSONObject, WebIdentityLabel?) -> WebIdentityCard) {
                val items = json.optJSONArray(key) ?: return
                for (i in 0 until items.length()) items.getJSONObject(i).let { cards += make(it, WebIdentityLabel.parse(it.optJSONObject("label"))) }
            }
            each("phones") { it, label -> WebIdentityPhone(label, it.optString("phone"), it.optInt("id")) }
            each("emails") { it, label -> WebIdentityEmail(label, it.optString("email"), it.optInt("id")) }
            each("addresses") { it, label ->
                WebIdentityAddress(label, it.optString("full_address"), it.optString("postal_code"), it.optString("specified_address"),
                    it.optInt("id"), it.optInt("city_id"), it.optInt("country_id"))
            }
            return WebIdentityCardData(cards)
        }

        @JvmField
        val CREATOR = object : Serializer.Creator<WebIdentityCardData> {
            // Re-parses the string serializeTo wrote; the cards come back grouped as phones, then
            // emails, then addresses, whatever their order before.
            override fun createFromSerializer(s: Serializer) = parse(JSONObject(s.readString()!!))
            override fun newArray(size: Int) = arrayOfNulls<WebIdentityCardData>(size)
        }
    }
}
