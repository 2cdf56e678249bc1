package app.ui3

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import games.my.cloud.tv.R

object ViewStyles {

    /** A round grey placeholder for an avatar that is still loading, inset by [insetDp] dp. */
    @JvmStatic
    fun createAvatarPlaceholder(context: Context, insetDp: Int): Drawable {
        val circle = GradientDrawable()
        circle.shape = GradientDrawable.OVAL
        circle.setColor(context.getColor(R.color.vk_auth_avatar_placeholder))
        val inset = (insetDp * context.resources.displayMetrics.density).toInt()
        return InsetDrawable(circle, inset)
    }
}
