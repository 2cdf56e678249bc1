/*
 * Shows user search results as list rows. Each bound row gets the user's full name as its title,
 * the city as a subtitle when one is set, and an avatar picked for the row's photo size. Every
 * created holder receives the click callback given to the adapter.
 */
package com.vk.search.restore

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.vk.core.extensions.hide
import com.vk.core.extensions.show
import com.vk.lists.BaseListAdapter
import com.vk.superapp.api.dto.user.WebUserShortInfo

class UserSearchAdapter(
    private val onItemClick: core.provider2.Function1<in WebUserShortInfo, Unit>
) : BaseListAdapter<WebUserShortInfo, RecyclerView.ViewHolder>() {

    @Override
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Holders come only from onCreateViewHolder below, so this cast holds for every row.
        val viewHolder = (holder as UserViewHolder)
        val user = getItemAt(position) as WebUserShortInfo
        viewHolder.user = user
        viewHolder.titleView.text = user.fullName
        val city = user.city
        viewHolder.subtitleView.apply {
            // A null or empty city hides the subtitle, so the row shows only the name.
            if (!city.isNullOrEmpty()) {
                text = city
                show(this)
            } else {
                hide(this)
            }
        }
        // When no image fits the width, load receives a null url.
        viewHolder.avatarController.load(
            user.photo.getImageByWidth(viewHolder.photoSize)?.url,
            viewHolder.photoOptions
        )
    }

    @Override
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return UserViewHolder(parent, onItemClick)
    }
}
