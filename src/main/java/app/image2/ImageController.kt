/*
 * Loads images into one AppCompatImageView for the superapp screens. Each load first sets the
 * view's scale type and tint, then starts a Glide request that takes its transformations and
 * placeholders from the same ImageOptions. load and setImage differ only in their source, a URL or
 * a drawable. requestOptions chains a scale transform with at most one rounding transform.
 * placeholder supplies one optionally tinted drawable, used for loading, error and null-source
 * states alike.
 */
package app.image2

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.DrawableCompat
import com.bumptech.glide.Glide
import com.bumptech.glide.load.Transformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.image.VKImageController.ImageOptions
import com.vk.core.ui.image.VKImageController.ScaleType
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation

/**
 * The app's image loader for the superapp screens: an image view that Glide fills from a URL (or a
 * ready drawable), cropped, rounded, scaled and tinted as the options say.
 */
class ImageController(context: Context) : VKImageController<ImageView> {

    /**
     * The controller owns this single view for its whole life, and every request targets it.
     */
    override val view: ImageView = AppCompatImageView(context)

    override fun load(url: String?, options: ImageOptions) {
        // View settings come before the request, so the image appears with the scale type and tint
        // of this call. Glide's into also clears any earlier request on this view.
        apply(options)
        Glide.with(view).load(url).apply(requestOptions(options)).into(view)
    }

    fun loadImage(url: String?, imageParams: ImageOptions) = load(url, imageParams)

    /** Shows [image] with the same crop and corners as a loaded picture. */
    fun setImage(image: Drawable?, params: ImageOptions) {
        apply(params)
        Glide.with(view).load(image).apply(requestOptions(params)).into(view)
    }

    private fun apply(options: ImageOptions) {
        // Any scale type not listed here, including an unset one, falls back to CENTER_CROP,
        // matching the CenterCrop transform chosen below.
        view.scaleType = when (options.scaleType) {
            ScaleType.CENTER_INSIDE -> ImageView.ScaleType.CENTER_INSIDE
            ScaleType.FIT_CENTER -> ImageView.ScaleType.FIT_CENTER
            ScaleType.FIT_XY -> ImageView.ScaleType.FIT_XY
            else -> ImageView.ScaleType.CENTER_CROP
        }
        // The tint is cleared when it is absent, so a view reused for another image does not keep
        // an earlier color filter.
        if (options.tintColor != null) view.setColorFilter(options.tintColor) else view.clearColorFilter()
    }

    private fun requestOptions(options: ImageOptions): RequestOptions {
        val transforms = ArrayList<Transformation<android.graphics.Bitmap>>()
        // The scale transform goes first, so rounding works on an already fitted bitmap. FIT_XY
        // still gets FitCenter here, while the view's FIT_XY then stretches that result.
        transforms += when (options.scaleType) {
            ScaleType.CENTER_INSIDE -> CenterInside()
            ScaleType.FIT_CENTER, ScaleType.FIT_XY -> FitCenter()
            else -> CenterCrop()
        }
        val radii = options.cornerRadii
        // Only the first matching case applies, in this order: bordered circle, plain circle,
        // per-corner radii, uniform radius. For example, isCircle with cornerRadius 12 gives a
        // circle and ignores the radius.
        when {
            // Widths are truncated to whole pixels, so a borderWidth of 2.7 becomes a 2 px border.
            // A width of 0.5 gives a bordered circle with a 0 px border, because the check runs on
            // the float.
            options.isCircle && options.borderWidth > 0f ->
                transforms += CropCircleWithBorderTransformation(options.borderWidth.toInt(), options.borderColor)
            options.isCircle -> transforms += CircleCrop()
            radii != null -> transforms += GranularRoundedCorners(radii.topLeft, radii.topRight, radii.bottomRight, radii.bottomLeft)
            // The radius is truncated as well: 8.9 becomes RoundedCorners(8). A radius of 0 or
            // less adds no rounding.
            options.cornerRadius > 0f -> transforms += RoundedCorners(options.cornerRadius.toInt())
        }
        var request = RequestOptions().transform(*transforms.toTypedArray())
        // One drawable serves as placeholder, error and fallback, so a failed load and a null
        // source look the same. When there is none, no placeholder is set.
        placeholder(options)?.let { request = request.placeholder(it).error(it).fallback(it) }
        return request
    }

    private fun placeholder(options: ImageOptions): Drawable? {
        // A ready placeholder drawable beats placeholderRes. A placeholderRes of 0 counts as
        // absent.
        val drawable = options.placeholder
            ?: options.placeholderRes.takeIf { it != 0 }?.let { AppCompatResources.getDrawable(view.context, it) }
            ?: return null
        val tint = options.placeholderTint ?: return drawable
        // mutate lets the tint change only this drawable, not others loaded from the same
        // resource.
        return DrawableCompat.wrap(drawable.mutate()).also { DrawableCompat.setTintList(it, ColorStateList.valueOf(tint)) }
    }
}
