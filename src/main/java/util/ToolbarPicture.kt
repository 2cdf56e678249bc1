package util

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources
import games.my.cloud.tv.R

/** The logo the auth sheets show in their toolbar. */
fun Context.toolbarPicture(): Drawable? = AppCompatResources.getDrawable(this, R.drawable.vk_icon_new_logo_vk_56)
