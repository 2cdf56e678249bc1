package com.vk.superapp.api.dto.common

import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.identity.WebCity

/**
 * The place filters every search shares (country and city); people search adds its own fields.
 * Parcels write nothing: the subclasses' creators read nothing back.
 */
open class SearchParams : Serializer.StreamParcelableAdapter() {

    var countryId = 0
    var city: WebCity? = null

    open fun isDefault(): Boolean = countryId == 0 && city == null

    open fun reset() {
        countryId = 0
        city = null
    }

    override fun serializeTo(s: Serializer) = Unit

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SearchParams) return false
        return countryId == other.countryId && city == other.city
    }

    override fun hashCode(): Int = 31 * countryId + (city?.hashCode() ?: 0)

    /** Joins the parts of a filter summary with ", ". */
    class Builder {
        val stringBuilder = StringBuilder()

        fun append(part: String): Builder = apply {
            if (stringBuilder.isNotEmpty()) stringBuilder.append(", ")
            stringBuilder.append(part)
        }

        override fun toString(): String = stringBuilder.toString()
    }
}
