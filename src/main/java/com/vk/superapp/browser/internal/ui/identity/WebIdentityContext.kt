/*
 * Carries an identity data request: the requested types, the user's identity card data, the app,
 * flags and a callback URL. It is written to and rebuilt from a Serializer stream. hasMissingData
 * checks the card against the requested types, and findCard hands lookup to WebIdentityCards.
 */
package com.vk.superapp.browser.internal.ui.identity

import androidx.compose.foundation.text.ParcelableReader
import collections.StringLists
import com.vk.core.preference.Preferences
import com.vk.core.serialize.Serializer
import com.vk.superapp.api.dto.app.WebApiApplication
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityCardData

class WebIdentityContext(
    @JvmField val requestTypes: List<String>,
    @JvmField val identityCard: WebIdentityCardData,
    @JvmField val app: WebApiApplication,
    @JvmField val flags: Int,
    @JvmField var callbackUrl: String?
) : Serializer.StreamParcelableAdapter() {

    /**
     * Fields are written in a fixed order (flags, joined types, card, app, callback URL), and
     * CREATOR reads them back in that same order, so changing either side breaks decoding.
     */
    override fun serializeTo(s: Serializer) {
        with(s) {
            writeInt(flags)
            writeString(StringLists.join(requestTypes))
            writeStreamParcelable(identityCard)
            writeParcelable(app)
            writeString(callbackUrl)
        }
    }

    companion object {

        @JvmField
        val CREATOR = object : Serializer.Creator<WebIdentityContext> {
            override fun createFromSerializer(s: Serializer) = with(s) {
                WebIdentityContext(
                    flags = readInt(),
                    requestTypes = readString()!!.split(","),
                    identityCard = readStreamParcelable<WebIdentityCardData>(WebIdentityCardData::class.java.classLoader)!!,
                    app = ParcelableReader.read(WebApiApplication::class.java, s) as WebApiApplication,
                    callbackUrl = readString()
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<WebIdentityContext>(size)
        }
    }

    fun findCard(preferences: Preferences, type: String): WebIdentityCard? =
        WebIdentityCards.findCard(preferences, identityCard, type)

    // True if any requested type has no saved entries in the identity card.
    fun hasMissingData(): Boolean {
        // Unknown types count as present, so only phone, email or address can make this true, and
        // an empty requestTypes gives false.
        return requestTypes.any { type ->
            when (type) {
                "phone" -> identityCard.phones.isEmpty()
                "email" -> identityCard.emails.isEmpty()
                "address" -> identityCard.addresses.isEmpty()

                else -> false
            }
        }
    }

}
