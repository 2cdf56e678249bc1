/*
 * A full-screen image gallery. It reads a list of WebImage objects and a start index from the
 * launching intent, pages through them in a ViewPager2, and closes on the cancel button. Each page
 * binds the largest size of its image into an ImageController that scales with CENTER_INSIDE.
 */
package com.vk.superapp.browser.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.ui.util.ServiceLocator
import com.vk.core.ui.image.VKImageController
import com.vk.superapp.api.dto.app.WebImage
import com.vk.superapp.api.dto.app.WebImageSize
import games.my.cloud.tv.R
import app.image2.ImageController

class VkImagesPreviewActivity : AppCompatActivity() {

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate so that it applies to the views being created.
        setTheme(ServiceLocator.themeHelper().getThemeRes(ServiceLocator.uiSettings()))
        super.onCreate(savedInstanceState)

        setContentView(R.layout.vk_images_preview_activity)

        // Without an images extra the adapter stays null and the pager shows nothing.
        val images = intent.extras?.getParcelableArrayList<WebImage>("images")
        // Missing extras give DEFAULT_POSITION, and extras without startIndex give getInt's
        // default of 0.
        val startIndex = intent.extras?.getInt("startIndex") ?: DEFAULT_POSITION

        val adapter = images?.let { ImagesAdapter(it) }

        val viewpager = findViewById<ViewPager2>(R.id.viewpager)
        viewpager.adapter = adapter
        viewpager.setCurrentItem(startIndex, false)

        /** Кнопка выхода */
        val exitButton = findViewById<ImageButton>(R.id.cancel_action)
        exitButton.setOnClickListener { finish() }
    }

    inner class ImagesAdapter(val images: ArrayList<WebImage>) : RecyclerView.Adapter<ImageViewHolder>() {
        override fun getItemCount() = images.size

        /** Берем размер с наибольшей стороной (ширина или высота), при равенстве — первый.
         */
        override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
            // Example: sizes 200x100 and 100x300 score 200 and 300, so the second one wins. A tie
            // keeps the earlier size, and an empty sizes list gives a null url.
            val needImage = images[position].sizes.fold<WebImageSize, WebImageSize?>(null) { acc, it ->
                when {
                    acc == null -> it
                    maxOf(acc.width, acc.height) < maxOf(it.width, it.height) -> it
                    else -> acc
                }
            }?.url
            holder.imageController.load(needImage, imageOptions)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
            ServiceLocator.imageFactory()
            val imageController = ImageController(parent.context)
                .apply { view.layoutParams = ViewGroup.LayoutParams(-1, -1) }
            return ImageViewHolder(imageController)
        }
    }

    inner class ImageViewHolder(imageController: ImageController) : RecyclerView.ViewHolder(imageController.view) {
        /**
         * This unchecked cast lets the holder call load with the shared imageOptions.
         */
        val imageController: VKImageController<View> = imageController as VKImageController<View>
    }

    /**
     * A single instance is shared by every bound page. It is initialized with the activity even
     * though it is declared after the inner classes.
     */
    val imageOptions = VKImageController.ImageOptions(
        scaleType = VKImageController.ScaleType.CENTER_INSIDE
    )
}
