/*
 * Builds one row for a secondary menu action, with a text view and an icon. A tap passes the row's
 * current action to the listener's onOtherActionClick, and its ripple background comes from the
 * item view's context.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.setOnClick
import com.vk.core.util.Screen
import games.my.cloud.tv.R
import app.vkapi.createRipple

internal class OtherActionViewHolder(
    val listener: ActionMenuListener,
    onboarding: OtherActionListener,
    inflater: LayoutInflater,
    parent: ViewGroup,
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.vk_action_menu_other_action_item, parent, false)) {

    /**
     * Assigned from outside at bind time; while it is null, a tap sends nothing.
     */
    var action: OtherAction? = null

    val descriptionView = itemView.findViewById<TextView>(R.id.description)
    val iconView = itemView.findViewById<ImageView>(R.id.icon)

    init {
        itemView.setOnClick {
            action?.let(listener::onOtherActionClick)
        }
        with(itemView) {
            // 8dp is scaled by the screen density to get the ripple radius in pixels.
            background = context.createRipple(Screen.density() * 8f)
        }
        listener.menuStyle()
    }
}
