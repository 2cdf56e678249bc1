package app.vkapi

import android.content.Context
import android.graphics.drawable.RippleDrawable

/** A touch ripple in the theme's separator colour, clipped to corners of [radius] px. */
fun Context.createRipple(radius: Float): RippleDrawable = app.ui2.createRipple(this, radius)
