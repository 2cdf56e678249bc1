/*
 * Avatar view that inflates its item layout into itself under the accent theme and swaps the
 * layout's placeholder for the view of a newly built ImageController, so that view takes the
 * placeholder's place in the layout.
 */
package com.vk.auth.ui.odnoklassniki

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import app.image2.ImageController
import app.ui.util.ServiceLocator
import app.ui2.withAccentTheme
import com.vk.core.ui.themes.VKPlaceholderView
import games.my.cloud.tv.R

class VkAuthUserAvatarView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(ctx.withAccentTheme(), attrs, defStyleAttr) {

    init {
        // Draws this view in software rather than through hardware acceleration.
        setLayerType(LAYER_TYPE_SOFTWARE, null)

        LayoutInflater.from(context).inflate(R.layout.vk_user_avatar_item, this)
        val userAvatarPlaceholder = findViewById<VKPlaceholderView>(R.id.user_avatar_placeholder)

        ServiceLocator.instance()
        val vkImageController = ImageController(context)

        val selectedIcon = findViewById<ImageView>(R.id.selected_icon)

        userAvatarPlaceholder.replaceWith(vkImageController.view)
    }
}
