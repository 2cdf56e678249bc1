package themes

import android.content.Context
import android.util.TypedValue
import android.widget.TextView
import androidx.annotation.AttrRes
import androidx.annotation.ColorInt
import androidx.core.widget.TextViewCompat
import com.vk.core.extensions.getTintedDrawable
import com.vk.core.extensions.resolveColor as resolveThemeColor

/**
 * Reads the current theme's attributes.
 */
object ThemeAttrs {

    /** The drawable [drawableRes] tinted with the theme's colour [attr]. */
    @JvmStatic
    fun resolve(context: Context, drawableRes: Int, @AttrRes attr: Int) = context.getTintedDrawable(drawableRes, attr)

    @JvmStatic
    @ColorInt
    fun resolveColor(@AttrRes attr: Int, context: Context): Int = context.resolveThemeColor(attr)

    /**
     * An attribute that names a text appearance style is applied as that style; one that holds a
     * colour sets the text colour.
     */
    @JvmStatic
    fun applyTextAppearance(view: TextView, @AttrRes attr: Int) {
        val value = TypedValue()
        if (!view.context.theme.resolveAttribute(attr, value, true)) return
        if (value.type in TypedValue.TYPE_FIRST_COLOR_INT..TypedValue.TYPE_LAST_COLOR_INT) {
            view.setTextColor(value.data)
        } else if (value.resourceId != 0) {
            TextViewCompat.setTextAppearance(view, value.resourceId)
        }
    }
}
