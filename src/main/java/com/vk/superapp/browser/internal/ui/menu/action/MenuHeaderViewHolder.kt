/*
 * Builds the header row of the action menu, with a title, a "more" label and an icon view. The
 * icon placeholder is swapped out for an ImageController's view when the holder is built. A tap
 * opens the about modal only while expanded is true.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.ServiceLocator
import com.vk.core.extensions.setOnClick
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import games.my.cloud.tv.R
import app.image2.ImageController
import app.vkapi.createRipple

internal class MenuHeaderViewHolder(
    menuClickListener: ActionMenuListener,
    inflater: LayoutInflater,
    parent: ViewGroup,
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.vk_action_menu_header_item, parent, false)) {

    /**
     * Starts as false, and nothing in this class sets it, so outside code must flip it before taps
     * have any effect.
     */
    var expanded = false

    /**
     * The block always returns false, so this value is false for every instance.
     */
    val isCollapsible = run {
        menuClickListener.menuStyle()
        false
    }
    val titleView = itemView.findViewById<TextView>(R.id.title_text)
    val moreView = itemView.findViewById<TextView>(R.id.more)
    /**
     * Declared without a value, so it must be assigned in init before the holder is used.
     */
    val headerIcon: ImageController

    init {
        itemView.findViewById<VKPlaceholderView>(R.id.header_icon_container).apply {
            ServiceLocator.imageFactory()
            headerIcon = ImageController(context).also {
                replaceWith(it.view)
            }
        }
        itemView.setOnClick {
            if (expanded) {
                menuClickListener.openAboutModal()
            }
        }
        with(itemView) {
            background = context.createRipple(Screen.density() * 8f)
        }
    }
}
