/*
 * Glide shortcuts that load an image into this ImageView, using the view's own context for the
 * request.
 */
package games.my.cloud.base.extentions

import android.widget.ImageView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import jp.wasabeef.glide.transformations.RoundedCornersTransformation

fun ImageView.loadResource(res: Int) {
    Glide
        .with(context)
        .load(res)
        .into(this)
}

/**
 * Rounds all corners by radius pixels with zero margin, applied to the loaded image before it is
 * shown.
 */
fun ImageView.loadRoundedCorners(url: String, radius: Int) {
    Glide
        .with(context)
        .load(url)
        .apply(
            RequestOptions()
                .transform(RoundedCornersTransformation(radius, 0))
        )
        .into(this)
}
