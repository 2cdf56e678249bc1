package colors

import android.content.Context
import android.content.res.ColorStateList
import androidx.annotation.ColorRes
import androidx.appcompat.content.res.AppCompatResources

/** The colour state list of a colour resource (a plain colour gives a list of that one colour). */
object ColorStates {
    fun colorStateList(@ColorRes resId: Int, context: Context): ColorStateList =
        AppCompatResources.getColorStateList(context, resId)!!
}

/** The same list, under the name the text views use. */
object ColorResolver {
    fun resolve(@ColorRes resId: Int, context: Context): ColorStateList = ColorStates.colorStateList(resId, context)
}
