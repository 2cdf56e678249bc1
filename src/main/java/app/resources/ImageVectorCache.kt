/*
 * Maps a theme and a drawable id to a weakly held vector image and its config flags. The garbage
 * collector can clear a held entry, so a lookup may find an empty reference.
 */
package app.resources

import android.content.res.Resources
import androidx.annotation.DrawableRes
import androidx.compose.ui.graphics.vector.ImageVector
import java.lang.ref.WeakReference

class ImageVectorCache {
    @JvmField
    val cache: HashMap<Key, WeakReference<ImageVectorEntry>> = HashMap()

    /**
     * Data class equality means the same theme and id always address the same map slot.
     */
    data class Key(
        val theme: Resources.Theme,
        @DrawableRes val id: Int
    )

    data class ImageVectorEntry(
        val imageVector: ImageVector,
        val configFlags: Int
    )

}
