package tint

import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.Drawable
import androidx.annotation.ColorInt

/** Tints a drawable in place with one colour (a colour filter in the given blend mode). */
object DrawableTinter {
    @JvmStatic
    @JvmOverloads
    fun tint(drawable: Drawable, @ColorInt color: Int, mode: PorterDuff.Mode = PorterDuff.Mode.SRC_IN) {
        drawable.colorFilter = PorterDuffColorFilter(color, mode)
    }
}
