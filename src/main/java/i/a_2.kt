package i

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.appcompat.content.res.AppCompatResources

/** The short name the modal sheet uses for AppCompat's drawable loader (vector drawables too). */
object a_2 {
    @JvmStatic
    fun b(context: Context, id: Int): Drawable? = AppCompatResources.getDrawable(context, id)
}
