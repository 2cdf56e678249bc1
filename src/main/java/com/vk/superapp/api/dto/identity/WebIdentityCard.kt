package com.vk.superapp.api.dto.identity

import org.json.JSONObject

/** One saved identity card of the user (a phone, an e-mail or an address) that a mini app may ask for. */
abstract class WebIdentityCard(@JvmField val label: WebIdentityLabel?) {
    /** "phone", "email" or "address". */
    abstract fun getType(): String

    abstract fun getId(): Int

    /** The card's value as the list shows it. */
    abstract fun getTitle(): String

    /** The card's label name. */
    fun getSubtitle(): String? = label?.name

    /** The card's value as the page gets it. */
    abstract fun toPageValue(): Any

    /** The card as the server writes it. */
    abstract fun toJson(): JSONObject

    protected fun json(id: Int) = JSONObject().put("id", id).apply { label?.let { put("label", it.toJson()) } }
}

/** A card's label ("home", "work" or one the user named). */
class WebIdentityLabel(@JvmField val id: Int, @JvmField val name: String) {
    fun toJson(): JSONObject = JSONObject().put("id", id).put("name", name)

    companion object {
        @JvmStatic
        fun parse(json: JSONObject?) = json?.let { WebIdentityLabel(it.optInt("id"), it.optString("name")) }
    }
}

class WebIdentityPhone(label: WebIdentityLabel?, @JvmField val number: String, private val id: Int) : WebIdentityCard(label) {
    override fun getType() = "phone"
    override fun getId() = id
    override fun getTitle() = number
    override fun toPageValue(): Any = number
    override fun toJson(): JSONObject = json(id).put("phone", number)
}

class WebIdentityEmail(label: WebIdentityLabel?, @JvmField val email: String, private val id: Int) : WebIdentityCard(label) {
    override fun getType() = "email"
    override fun getId() = id
    override fun getTitle() = email
    override fun toPageValue(): Any = email
    override fun toJson(): JSONObject = json(id).put("email", email)
}

class WebIdentityAddress(
    label: WebIdentityLabel?,
    @JvmField val fullAddress: String,
    @JvmField val postalCode: String,
    @JvmField val specifiedAddress: String,
    private val id: Int,
    @JvmField val cityId: Int,
    @JvmField val countryId: Int
) : WebIdentityCard(label) {
    override fun getType() = "address"
    override fun getId() = id
    override fun getTitle() = fullAddress
    override fun toPageValue(): Any = JSONObject().put("country_id", countryId).put("city_id", cityId)
        .put("specified_address", specifiedAddress).put("postal_code", postalCode)
    override fun toJson(): JSONObject = json(id).put("full_address", fullAddress).put("postal_code", postalCode)
        .put("specified_address", specifiedAddress).put("city_id", cityId).put("country_id", countryId)
}
