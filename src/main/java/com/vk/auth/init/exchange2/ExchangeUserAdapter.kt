/*
 * Shows account rows followed by a footer from items, which the caller fills; the adapter does not
 * call any notify method itself. Each row's view type decides which holder is created, and binding
 * fills the row and attaches listeners that carry the bound user.
 */
package com.vk.auth.init.exchange2

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import avatars.AvatarParams
import bridges.SuperappBridges
import com.vk.core.extensions.setVisible
import com.vk.superapp.api.dto.auth.UserItem
import app.image2.ImageController

class ExchangeUserAdapter(
    callback: ExchangeLoginFragment2.AdapterCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Callback

    /**
     * Stored as the marker type; holders hand it to click listeners, which cast it back to
     * AdapterCallback.
     */
    val callback: Callback = callback

    val items = ArrayList<ExchangeWrapper>()

    /**
     * Keyed by holder instance, so a recycled holder keeps the avatar controller made on its first
     * bind.
     */
    private val avatarControllers = HashMap<UserViewHolder, ImageController>()

    override fun getItemCount() = items.size

    /**
     * 1 and 2 must stay in step with onCreateViewHolder, or creation fails with "Unsupported cell
     * type".
     */
    override fun getItemViewType(position: Int): Int = when (items[position]) {
        is ExchangeWrapper.User -> 1
        is ExchangeWrapper.Footer -> 2
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is UserViewHolder -> {
                val user = (items[position] as ExchangeWrapper.User).user
                holder.titleView.text = user.fullName
                val hasEmail = user.email.isNullOrEmpty().not()
                val hasPhone = user.phone.isNullOrEmpty().not()
                holder.subtitleView.setVisible(hasEmail || hasPhone)
                // Email wins over phone. For example, an empty email and a phone number show the
                // phone. If both are empty the subtitle is hidden.
                holder.subtitleView.text = if (hasEmail) user.email else user.phone
                SuperappBridges.getImageBridge()
                // On the first bind of a row the controller's view replaces the placeholder before
                // load, so the avatar is drawn into the row; later binds reuse that controller.
                val avatarController = avatarControllers.getOrPut(holder) {
                    ImageController(holder.parent.context).also { holder.avatarView.replaceWith(it.view) }
                }
                // Listeners are rebuilt on every bind so a recycled row acts on its current user,
                // not the one it showed before.
                holder.itemView.setOnClickListener(ClickListener(0, holder, user))
                holder.deleteButton.setOnClickListener(ActionClickListener(0, holder, user))
                avatarController.load(user.avatarUrl, AvatarParams.create(holder.parent.context, 6))
            }
            is FooterViewHolder -> {
                holder.itemView.setOnClickListener(FooterClickListener(holder, 0))
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = when (viewType) {
        1 -> UserViewHolder(parent, callback)
        2 -> FooterViewHolder(parent, callback)
        else -> error("Unsupported cell type")
    }

    /**
     * Sealed, so getItemViewType's when covers every case without an else.
     */
    sealed class ExchangeWrapper {
        class User(val user: UserItem) : ExchangeWrapper()
        object Footer : ExchangeWrapper()
    }
}
