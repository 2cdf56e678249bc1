package app.image

import android.view.View
import com.vk.core.ui.image.VKImageController

/**
 * Two requests are equal only when both url and controller are equal.
 */
data class ImageRequest(val url: String, val controller: VKImageController<View>)

/** A request with the loader that shows it, whatever view that loader draws into. */
@Suppress("UNCHECKED_CAST")
fun ImageRequest(url: String, imageLoader: VKImageController<out View>): ImageRequest =
    ImageRequest(url, imageLoader as VKImageController<View>)
