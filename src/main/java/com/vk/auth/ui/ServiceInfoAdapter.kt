/*
 * Feeds a fixed list of OAuth service infos to list widgets, each drawn as an icon and title row,
 * with positions used as item ids.
 */
package com.vk.auth.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import games.my.cloud.tv.R

class ServiceInfoAdapter(
    val context: Context,
    val items: List<VkOAuthServiceInfo>
) : BaseAdapter() {

    /**
     * The inflater is taken from the context on first use, so construction does no view work.
     */
    private val inflater: LayoutInflater by lazy {
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): VkOAuthServiceInfo {
        return items[position]
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled row is reused and only its icon and text are rebound; otherwise a new row is
        // inflated with parent for layout params but not attached to it.
        val view = convertView ?: inflater.inflate(R.layout.vk_oauth_container_popup_item, parent, false)
        val service = items[position]
        val iconView = view.findViewById<ImageView>(R.id.vk_oauth_item_icon)
        val textView = view.findViewById<TextView>(R.id.vk_oauth_item_text)
        val ctx = context
        iconView.setImageDrawable(service.getIcon(ctx))
        textView.text = service.getTitle(ctx)
        return view
    }
}
