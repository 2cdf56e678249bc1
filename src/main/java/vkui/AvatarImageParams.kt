package vkui

import android.content.Context
import com.vk.core.ui.image.VKImageController
import games.my.cloud.tv.R

/** How a user's avatar is shown: a circle with the user placeholder until the picture is loaded. */
object AvatarImageParams {
    fun create(context: Context, flags: Int): VKImageController.ImageOptions =
        VKImageController.ImageOptions(isCircle = true, placeholder = context.getDrawable(R.drawable.vk_user_placeholder_icon_64))
}
