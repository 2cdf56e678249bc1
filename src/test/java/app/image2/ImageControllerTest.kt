/*
 * Checks that ImageController, given no URL, shows the placeholder from its options and applies
 * the requested scale type, mapped to ImageView's own scale type.
 */
package app.image2

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.ImageView
import com.vk.core.ui.image.VKImageController
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

@RunWith(RobolectricTestRunner::class)
class ImageControllerTest {

    @Test
    fun missingUrlShowsThePlaceholderWithTheAskedScale() {
        val controller = ImageController(RuntimeEnvironment.getApplication())
        val placeholder = ColorDrawable(Color.GRAY)
        controller.load(null, VKImageController.ImageOptions(placeholder = placeholder,
            scaleType = VKImageController.ScaleType.CENTER_INSIDE, tintColor = Color.RED))
        // The view is checked only after the main looper is idled, so any work the load posted
        // there has already run.
        ShadowLooper.idleMainLooper()
        assertSame(placeholder, controller.view.drawable)
        assertEquals(ImageView.ScaleType.CENTER_INSIDE, controller.view.scaleType)
    }
}
