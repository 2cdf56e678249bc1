/*
 * Builds the identity list from a card's data: a description row, then phone, email and address
 * sections, each made of a header, one card row per entry and one trailing row. The presenter
 * sends data through setCardData and API failures through onError. Every update rebuilds the
 * adapter's whole item list. toolbar, paginatedView and identityContext are set from outside, and
 * calls on paginatedView are skipped while it is null.
 */
package com.vk.superapp.browser.internal.ui.identity.fragments

import android.content.Intent
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.vk.api.sdk.exceptions.VKApiException
import com.vk.lists.RecyclerPaginatedView
import com.vk.superapp.api.dto.identity.WebIdentityCardData
import com.vk.superapp.browser.internal.ui.identity.IdentityCardResolver
import com.vk.superapp.browser.internal.ui.identity.WebIdentityContext
import com.vk.superapp.browser.internal.ui.identity.adapters.IdentityListAdapter
import games.my.cloud.tv.R
import ui.items.CaptionItem
import ui.items.HeaderItem
import ui.items.IdentityAdapterItemCard
import ui.items.ListItem
import ui.items.TextItem

class VkIdentityListViewImpl(
        val fragment: Fragment,
        val presenter: VkIdentityListPresenter,
        val adapter: IdentityListAdapter,
        val onIntent: (intent: Intent) -> Unit
) : VkIdentityListViewContract {

    var toolbar: Toolbar? = null
    var paginatedView: RecyclerPaginatedView? = null
    var identityContext: WebIdentityContext? = null
    var shownCardData: WebIdentityCardData? = null

    override fun setCardData(cardData: WebIdentityCardData) {
        showCardData(cardData)
    }

    private fun showCardData(cardData: WebIdentityCardData?) {
        if (cardData == null) {
            paginatedView?.h()
        } else {
            // The list is built from scratch on each call, so repeated calls never append to rows
            // left from an earlier card.
            val ctx = fragment.requireContext()
            val items: MutableList<ListItem> = ArrayList()
            ////////////////////////////
            // descr
            ///////////////////////////
            items += ListItem(R.layout.vk_identity_desc)
            // ListItem(0) follows the description, phone and email sections, but not the address
            // section, which is last.
            items += ListItem(0)

            ////////////////////////////
            // phone
            ///////////////////////////
            items += HeaderItem(IdentityCardResolver.getHeaderTitle(ctx, "phone"))
            cardData.phones.forEach {
                items += IdentityAdapterItemCard(it)
            }
            // Each section gets exactly one trailing row: a TextItem with the blue button layout
            // when hasData("phone") is false, otherwise a CaptionItem. For example, two phones
            // give a four-row section: the header, two cards and the trailing row.
            items += if (!cardData.hasData("phone")) {
                TextItem("phone", R.layout.vk_material_list_button_blue)
            } else {
                CaptionItem("phone")
            }
            items += ListItem(0)

            ////////////////////////////
            // email
            ///////////////////////////
            items += HeaderItem(IdentityCardResolver.getHeaderTitle(ctx, "email"))
            cardData.emails.forEach {
                items += IdentityAdapterItemCard(it)
            }
            items += if (!cardData.hasData("email")) {
                TextItem("email", R.layout.vk_material_list_button_blue)
            } else {
                CaptionItem("email")
            }
            items += ListItem(0)

            ////////////////////////////
            // address
            ///////////////////////////
            items += HeaderItem(IdentityCardResolver.getHeaderTitle(ctx, "address"))
            cardData.addresses.forEach {
                items += IdentityAdapterItemCard(it)
            }
            items += if (!cardData.hasData("address")) {
                TextItem("address", R.layout.vk_material_list_button_blue)
            } else {
                CaptionItem("address")
            }

            //update
            adapter.dataSet.run {
                // The backing list c is cleared and then refilled between the calls to b() and
                // a(), so after the update it holds only this card's rows.
                b()
                c.clear()
                c.addAll(items)
                a()
            }
            paginatedView?.k()
        }
        // This is set last, after the adapter already holds the new rows, and it keeps the data
        // passed in for anyone reading the field later.
        this.shownCardData = cardData
    }

    override fun onError(exception: VKApiException) {
        // The failure goes to i() on the paginated view, and the adapter's current rows are left
        // as they were.
        paginatedView?.i(exception)
    }
}
