/*
 * Inflates the user row layout without attaching it to parent and looks up its avatar placeholder,
 * title, subtitle and delete button once. ExchangeUserAdapter's binds then only set text,
 * visibility and listeners. parent supplies the context for the avatar controller.
 */
package com.vk.auth.init.exchange2

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.ui.themes.VKPlaceholderView
import games.my.cloud.tv.R

class UserViewHolder(
    val parent: ViewGroup,
    val callback: ExchangeUserAdapter.Callback,
) : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.vk_auth_exchange_user_item, parent, false)) {

    val avatarView: VKPlaceholderView = itemView.findViewById(R.id.vk_exchange_user_avatar)
    val titleView: TextView = itemView.findViewById(R.id.vk_exchange_user_title)
    val subtitleView: TextView = itemView.findViewById(R.id.vk_exchange_user_subtitle)
    val deleteButton: ImageView = itemView.findViewById(R.id.vk_exchange_user_delete)

}
