package com.vk.superapp.browser.internal.ui.identity.fragments

import android.content.Context
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.superapp.api.dto.identity.WebCity
import com.vk.superapp.api.dto.identity.WebCountry
import com.vk.superapp.api.dto.identity.WebIdentityCard
import com.vk.superapp.api.dto.identity.WebIdentityLabel

/** The screen that adds or edits one identity card ([cardId] 0: a new one) of [type]. */
interface VkIdentityEditView {
    val context: Context?
    val presenter: VkIdentityEditPresenter
    val type: String
    val cardId: Int
    val label: WebIdentityLabel?
    val phone: String
    val email: String
    val street: String
    val country: WebCountry?
    val city: WebCity?
    val postalCode: String

    fun showProgress()
    fun hideProgress()
    fun showLabels(labels: List<WebIdentityLabel>)
    fun showApiError(error: VKApiException)
    fun onCardDeleted(card: WebIdentityCard)
    fun onCardSaved(saved: Boolean)

    /** The cards a picking screen offers and who hears the card picked; a screen that picks none has neither. */
    val cardData: com.vk.superapp.api.dto.identity.WebIdentityCardData? get() = null
    val callback: Callback get() = Callback { }

    /** A card changed elsewhere: shown as saved. */
    fun onCardUpdated(card: WebIdentityCard) = onCardSaved(true)

    fun interface Callback {
        fun onCardSelected(card: WebIdentityCard?)
    }
}

/** What the edit screen asks of its presenter. */
interface VkIdentityEditPresenter {
    fun saveAddress(desiredLabel: WebIdentityLabel?, specifiedAddress: String, countryId: Int, cityId: Int, postalCode: String, addressId: Int)
    fun loadLabels(labelTypes: String?, labelsFromIntent: ArrayList<WebIdentityLabel>)
    fun deleteCard(card: WebIdentityCard?)
    fun savePhone(desiredLabel: WebIdentityLabel?, phone: String, phoneId: Int)
    fun saveEmail(desiredLabel: WebIdentityLabel?, email: String, emailId: Int)
}

/** The edit screen as its presenter names it. */
typealias VkIdentityEditContractView = VkIdentityEditView
