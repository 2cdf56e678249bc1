/*
 * Builds one row of the restore search user list: it inflates the item layout, hides the online
 * and verified markers, swaps the photo placeholder for an image controller's view, and wires a
 * click listener that passes the bound user to the given handler.
 */
package com.vk.search.restore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui.util.ServiceLocator
import games.my.cloud.tv.R
import com.vk.core.extensions.hide
import com.vk.core.extensions.resolveColor
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import com.vk.superapp.api.dto.user.WebUserShortInfo
import app.image2.ImageController

class UserViewHolder(parent: ViewGroup, clickListener: core.provider2.Function1<in WebUserShortInfo, Unit>) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        games.my.cloud.tv.R.layout.vk_restore_search_user_item,
        parent,
        false
    )
) {
    val titleView: TextView = itemView.findViewById(R.id.title)
    val subtitleView: TextView = itemView.findViewById(games.my.cloud.tv.R.id.subtitle)

    /**
     * Kotlin runs property initializers and init blocks in the order written, so this call happens
     * before the image controller below is constructed.
     */
    init {
        ServiceLocator.ensureInitialized()
    }

    val avatarController: ImageController = ImageController(itemView.context)
    /**
     * Size in pixels read from the small photo dimension resource of this item's context.
     */
    val photoSize = itemView.context.resources.getDimensionPixelSize(games.my.cloud.tv.R.dimen.vk_small_photo_size)
    /**
     * Round avatar options with a theme-tinted placeholder icon and a half-dp border, both colors
     * resolved against the item's own context theme.
     */
    val photoOptions =
        VKImageController.ImageOptions(
            isCircle = true,
            placeholderRes = games.my.cloud.tv.R.drawable.vk_user_placeholder_icon_64,
            placeholderTint = resolveColor(
                games.my.cloud.tv.R.attr.vk_placeholder_icon_foreground_secondary,
                itemView.context
            ),
            borderWidth = Screen.dp(0.5f).toFloat(),
            borderColor = resolveColor(games.my.cloud.tv.R.attr.vk_image_border, itemView.context)
        )

    /**
     * Set by whoever binds the row; it is read at click time, so rebinding changes which user is
     * sent and null makes clicks do nothing.
     */
    var user: WebUserShortInfo? = null

    /**
     * Runs after all properties above, so avatarController already exists when its view takes the
     * placeholder's place.
     */
    init {
        itemView.findViewById<View>(games.my.cloud.tv.R.id.online).hide()
        itemView.findViewById<View>(games.my.cloud.tv.R.id.verified).hide()
        itemView.findViewById<VKPlaceholderView>(games.my.cloud.tv.R.id.photo).replaceWith(avatarController.view)
        // Created once per holder; it stays correct across rebinding because it reads user on each
        // click instead of capturing it.
        itemView.setOnClickListener(UserClickListener(this, clickListener))
    }
}
