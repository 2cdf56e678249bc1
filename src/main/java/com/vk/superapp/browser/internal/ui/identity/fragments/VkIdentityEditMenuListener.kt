package com.vk.superapp.browser.internal.ui.identity.fragments

import android.view.MenuItem

class VkIdentityEditMenuListener(val view: VkIdentityEditView) : MenuItem.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Nothing is saved without a label, but the click is still reported as handled.
        view.label?.let { label ->
            when (view.type) {
                "phone" -> {
                    view.presenter.savePhone(label, view.phone, view.cardId)
                }
                "email" -> {
                    view.presenter.saveEmail(label, view.email, view.cardId)
                }
                "address" -> {
                    // Country and city must be set for an address (the edit screen's form gives both), otherwise this throws.
                    view.presenter.saveAddress(label, view.street, view.country!!.countryId, view.city!!.cityId, view.postalCode, view.cardId)
                }
            }
        }
        return true
    }
}
