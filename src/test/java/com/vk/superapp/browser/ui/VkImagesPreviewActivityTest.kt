/*
 * Starts VkImagesPreviewActivity with the extras for three images and a start index of 1, then
 * checks the pager and the close button.
 */
package com.vk.superapp.browser.ui

import android.content.Intent
import android.widget.ImageButton
import androidx.viewpager2.widget.ViewPager2
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.app.WebImageSize
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VkImagesPreviewActivityTest {

    /**
     * Each image has one 100 by 100 size; n only makes the URLs differ.
     */
    private fun image(n: Int) = WebImage(listOf(WebImageSize("http://127.0.0.1:8080/img$n.png", 100, 100)))

    @Test
    fun galleryOpensAtTheAskedImageAndClosesOnTheButton() {
        // The extras the router's showImages(start, images) puts in.
        val intent = Intent(RuntimeEnvironment.getApplication(), VkImagesPreviewActivity::class.java)
            .putParcelableArrayListExtra("images", arrayListOf(image(0), image(1), image(2)))
            .putExtra("startIndex", 1)
        val activity = Robolectric.buildActivity(VkImagesPreviewActivity::class.java, intent).setup().get()

        val pager = activity.findViewById<ViewPager2>(R.id.viewpager)
        assertEquals(3, pager.adapter!!.itemCount)
        // A currentItem of 1 shows that the startIndex extra was applied, so the pager opens on
        // the second image rather than the first.
        assertEquals(1, pager.currentItem)

        activity.findViewById<ImageButton>(R.id.cancel_action).performClick()
        // isFinishing turns true once finish() has been called, so the check shows that the cancel
        // button closes the activity.
        assertTrue(activity.isFinishing)
    }
}
