/*
 * Builds one menu row that holds a horizontal strip of actions. The row's nested RecyclerView is
 * laid out with a plain horizontal LinearLayoutManager and fed by a HorizontalActionsAdapter that
 * the holder owns. The adapter creates and binds BaseActionAppHolder cells from its actions list.
 * Each cell stores its bound action so a tap can hand that action to the menu listener.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.resolveColorAttr
import com.vk.core.extensions.setOnClick
import com.vk.core.util.Screen
import com.vk.core.view.TextViewEllipsizeEnd
import games.my.cloud.tv.R
import app.vkapi.createRipple

internal class HorizontalActionsViewHolder(
    menuClickListener: ActionMenuListener,
    inflater: LayoutInflater,
    parent: ViewGroup,
    horizontalActionsOnboarding: HorizontalActionListener,
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.vk_action_menu_base_actions_item, parent, false)) {

    /**
     * Kept as a public field so the owner can set actions on it after the holder is built.
     */
    val adapter = HorizontalActionsAdapter(menuClickListener, horizontalActionsOnboarding)

    init {
        itemView.findViewById<RecyclerView>(R.id.horizontal_actions_recycler).apply {
            menuClickListener.menuStyle()
            layoutManager = LinearLayoutManager(parent.context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@HorizontalActionsViewHolder.adapter
            menuClickListener.menuStyle()
        }
    }

    class HorizontalActionsAdapter(
        val listener: ActionMenuListener,
        val onboarding: HorizontalActionListener,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Assigning a new list only swaps the reference: nothing in this adapter calls a notify
         * method.
         */
        var actions = emptyList<HorizontalAction>()

        override fun getItemCount() = actions.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The cast holds because onCreateViewHolder returns only BaseActionAppHolder, whatever
            // the viewType.
            holder as BaseActionAppHolder
            val item = actions[position]
            // The action is stored before the views are filled, so the click handler in the holder
            // reports the item bound at this position.
            holder.action = item
            with(holder) {
                descriptionView.setEllipsizedText(itemView.context.getString(item.textRes), null, false)
                val icon = item.iconRes
                iconView.setImageResource(icon)
                menuClickListener.menuStyle()
                menuClickListener.menuStyle()
                // The icon is tinted with the theme's action-sheet foreground colour, whatever
                // colours the drawable has.
                iconView.setColorFilter(resolveColorAttr(R.attr.vk_action_sheet_action_foreground, itemView.context))
                menuClickListener.menuStyle()
            }
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int,
        ): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            return BaseActionAppHolder(listener, inflater, parent, onboarding)
        }
    }

    class BaseActionAppHolder(
        val menuClickListener: ActionMenuListener,
        inflater: LayoutInflater,
        parent: ViewGroup,
        horizontalActionsOnboarding: HorizontalActionListener,
    ) : RecyclerView.ViewHolder(inflater.inflate(R.layout.vk_actions_menu_item, parent, false)) {

        /**
         * Stays null until the first bind, and a tap does nothing while it is null.
         */
        var action: HorizontalAction? = null

        val descriptionView = itemView.findViewById<TextViewEllipsizeEnd>(R.id.description)
        val iconView = itemView.findViewById<ImageView>(R.id.icon)

        init {
            itemView.setOnClick {
                action?.let(menuClickListener::onHorizontalActionClick)
            }
            with(itemView) {
                // The ripple radius is 8dp turned into pixels, so a density of 2.0 gives 16f.
                background = context.createRipple(Screen.density() * 8f)
            }
        }
    }
}
