package app.image

import android.view.View
import com.vk.core.ui.image.VKImageController

/**
 * Two requests are equal only when both url and controller are equal.
 */
data class ImageRequest(val url: String, val controller: VKImageController<View>)
