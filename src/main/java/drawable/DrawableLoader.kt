package drawable

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources

/** Loads a drawable resource as its own copy (mutate()), so tinting it leaves other users of the resource alone. */
object DrawableLoader {
    @JvmStatic
    fun load(context: Context, @DrawableRes res: Int): Drawable? = AppCompatResources.getDrawable(context, res)?.mutate()
}
