/*
 * Builds a ripple colored from the theme's vk_separator_alpha attribute, with a transparent
 * rectangle as content and a RippleMask of the given radius passed as the mask layer.
 */
package app.ui2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import themes.ThemeAttrs
import games.my.cloud.tv.R

internal fun createRipple(context: Context, radius: Float): RippleDrawable {
    val rippleColor = ThemeAttrs.resolveColor(R.attr.vk_separator_alpha, context)
    ThemeAttrs.resolveColor(R.attr.vk_image_border, context)
    val maskShape = RectShape()
    val maskDrawable = ShapeDrawable(maskShape)
    // Transparent content leaves only the ripple effect visible.
    maskDrawable.paint.color = Color.TRANSPARENT
    // The radius is truncated toward zero, so 4.7f becomes 4.
    val mask = RippleMask(radius.toInt())
    val color = ColorStateList.valueOf(rippleColor)
    return RippleDrawable(color, maskDrawable, mask)
}
