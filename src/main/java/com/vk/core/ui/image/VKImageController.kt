package com.vk.core.ui.image

import android.graphics.drawable.Drawable
import android.view.View

/**
 * Loads pictures by URL into its view. The app's image loader implements it; callers put `view`
 * where the picture goes and call load with how to show it.
 */
interface VKImageController<V : View> {
    val view: V

    fun load(url: String?, options: ImageOptions)

    enum class ScaleType { CENTER_CROP, CENTER_INSIDE, FIT_CENTER, FIT_XY }

    /** A radius for each corner, in pixels. */
    class CornerRadii(val topLeft: Float, val topRight: Float, val bottomRight: Float, val bottomLeft: Float)

    /** How a picture is shown: corners, circle crop, placeholder, scale, border and tint. */
    class ImageOptions(
        val cornerRadius: Float = 0f,
        val cornerRadii: CornerRadii? = null,
        val isCircle: Boolean = false,
        val placeholderRes: Int = 0,
        val placeholder: Drawable? = null,
        val scaleType: ScaleType? = null,
        val placeholderTint: Int? = null,
        val borderWidth: Float = 0f,
        val borderColor: Int = 0,
        val tintColor: Int? = null,
    ) {
        constructor(cornersRadius: Float) : this(cornerRadius = cornersRadius, cornerRadii = null)

        constructor(scale: ScaleType, radius: CornerRadii) : this(cornerRadii = radius, scaleType = scale)

        constructor(circle: Boolean) : this(isCircle = circle, cornerRadii = null)
    }

    companion object {
        /** ImageOptions with every field given, under the short name callers use. */
        @JvmStatic
        fun a(
            cornerRadius: Float,
            cornerRadii: CornerRadii?,
            isCircle: Boolean,
            placeholderRes: Int,
            placeholder: Drawable?,
            scaleType: ScaleType?,
            placeholderTint: Int?,
            borderWidth: Float,
            borderColor: Int,
            tintColor: Int?,
        ) = ImageOptions(cornerRadius, cornerRadii, isCircle, placeholderRes, placeholder, scaleType, placeholderTint, borderWidth, borderColor, tintColor)
    }
}
