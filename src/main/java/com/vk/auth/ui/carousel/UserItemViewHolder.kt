/*
 * Holds the views of one account row in a carousel list and sends its clicks back to the owner.
 * Both the row click, through delegate, and the delete button pass the currently bound item to the
 * matching callback, and they do nothing while no item is bound.
 */
package com.vk.auth.ui.carousel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.ui.AuthExchangeUserControlView
import com.vk.superapp.api.dto.auth.UserItem
import games.my.cloud.tv.R

internal class UserItemViewHolder constructor(
    parent: ViewGroup,
    private val onItemClick: (UserItem) -> Unit,
    private val onDeleteClick: (UserItem) -> Unit
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(R.layout.vk_auth_carousel_user_item, parent, false)
) {

    val userController: AuthExchangeUserControlView = itemView.findViewById(R.id.user_controller)
    val nameView: TextView = itemView.findViewById(R.id.name)

    internal var item: UserItem? = null

    val delegate = View.OnClickListener {
        item?.let { onItemClick.invoke(it) }
    }

    init {
        // The listener is set only once, so it reads item at click time and follows any later
        // rebinding.
        userController.deleteButton.setOnClickListener {
            item?.let { onDeleteClick.invoke(it) }
        }
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

}
