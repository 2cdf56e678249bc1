/*
 * Retry action for the identity list: it asks the presenter to reload card data, then calls l() on
 * the paginated view.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

internal class VkIdentityListViewRetry(private val listView: VkIdentityListViewImpl) : () -> Unit {

    override fun invoke() {
        listView.presenter.loadCardData()

        listView.paginatedView?.l()
    }
}
