/*
 * A view holder for the adapter's trailing filler row, inflated without attaching and bound to
 * nothing.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import games.my.cloud.tv.R

internal class EmptySpaceViewHolder(
    inflater: LayoutInflater,
    parent: ViewGroup
) : RecyclerView.ViewHolder(inflater.inflate(R.layout.vk_action_menu_empty_space, parent, false))
