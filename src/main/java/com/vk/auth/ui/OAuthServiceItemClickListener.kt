/*
 * Handles a tap on a popup row. It looks up the service info at that position in the adapter,
 * passes it to the menu's listener, then dismisses the popup.
 */
package com.vk.auth.ui

import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.ListPopupWindow

class OAuthServiceItemClickListener(
    private val adapter: OAuthServiceAdapter,
    private val owner: OAuthServiceMenu,
    private val popup: ListPopupWindow,
) : AdapterView.OnItemClickListener {

    override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        val serviceInfo = adapter.items[position]
        owner.clickListener?.invoke(serviceInfo)
        popup.dismiss()
    }
}
