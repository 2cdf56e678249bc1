/*
 * Shows one onboarding step's image in a RecyclerView row. loadImage first shows the progress
 * view, then either masks the step's bitmap on a background scheduler and shows it on the main
 * thread, or lets ImageController fetch step.url. If the bitmap route fails at any point, it falls
 * back to the url load. The reload button calls loadImage again with currentStep, so retrying only
 * works once currentStep is set. One OnboardingDrawState per holder is shared by every masking job
 * and guarded by a lock.
 */
package com.vk.superapp.browser.ui.onboarding

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import bridges.Bridges
import com.vk.core.extensions.setSafeClickListener
import com.vk.core.ui.image.VKImageController
import com.vk.core.ui.themes.VKPlaceholderView
import com.vk.core.util.Screen
import disposables.DisposableAttachListener
import games.my.cloud.tv.R
import app.image2.ImageController
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import app.ui.drawable3.RoundedOutlineProvider
import concurrency.SchedulerPool as WorkSchedulers
import views.findView

internal class OnboardingItemViewHolder(
    parent: ViewGroup,
) : RecyclerView.ViewHolder(
    LayoutInflater.from(parent.context).inflate(
        R.layout.vk_universal_onboarding_item,
        parent,
        false
    )
) {

    /**
     * Step used by the reload button; while it is null, tapping reload does nothing.
     */
    var currentStep: OnboardingModalBottomSheet.OnboardingStep? = null

    private val imageController: ImageController = run {
        Bridges.imageBridge()
        ImageController(
            context = parent.context,
        )
    }

    /**
     * Holds the path and paint reused by each masking job on this holder.
     */
    private val clipper: OnboardingDrawState = OnboardingDrawState()
    val titleView: TextView = itemView.findView(R.id.title, null) as TextView
    val messageView: TextView = itemView.findView(R.id.message, null) as TextView
    private val placeholderView: VKPlaceholderView = itemView.findView(R.id.image, null) as VKPlaceholderView
    private val progressView: View = itemView.findView(R.id.progress_placeholder, null)
    val errorImageView: ImageView = itemView.findView(R.id.error_image, null) as ImageView
    private val errorPlaceholderView: View = itemView.findView(R.id.error_placeholder, null)

    init {
        val reloadView: View = itemView.findView(R.id.error_reload, null)
        // Puts the controller's view inside the placeholder, so showing or hiding placeholderView
        // shows or hides the image.
        placeholderView.setContentView(imageController.view)
        reloadView.setSafeClickListener {
            currentStep?.let(::loadImage)
        }
        itemView.apply {
            // Clips the whole row to the rounded outline built from CORNER_RADIUS.
            outlineProvider = RoundedOutlineProvider(
                CORNER_RADIUS,
                false,
                true
            )
            clipToOutline = true
        }
    }

    fun loadImage(step: OnboardingModalBottomSheet.OnboardingStep) {
        // INVISIBLE rather than GONE keeps the image slot's size while the progress view is shown.
        placeholderView.visibility = View.INVISIBLE
        progressView.visibility = View.VISIBLE
        errorPlaceholderView.visibility = View.GONE

        // A non-null blob selects the local bitmap route; otherwise the image is fetched from
        // step.url.
        if (step.blob != null) {
            // If step.bitmap!! throws, or any later step fails, the error callback loads step.url
            // instead.
            Single.fromCallable { step.bitmap!! }
                .map { it.copy(Bitmap.Config.ARGB_8888, true) }
                .map { bmp: Bitmap ->
                    // Masks the bitmap with a path whose top corners are rounded
                    synchronized(clipper) { with(clipper) {
                        // Eight values, an x and y radius per corner from top-left clockwise:
                        // top-left and top-right get CORNER_RADIUS, and the bottom corners stay
                        // square.
                        val radii = floatArrayOf(
                            CORNER_RADIUS,
                            CORNER_RADIUS,
                            CORNER_RADIUS,
                            CORNER_RADIUS,
                            0F,
                            0F,
                            0F,
                            0F
                        )

                        // Canvas needs a mutable bitmap, hence the mutable ARGB_8888 copy made
                        // just before; drawing edits that copy, not step.bitmap.
                        val canvas = Canvas(bmp)

                        val height = bmp.height.toFloat()
                        val width = bmp.width.toFloat()

                        path.addRoundRect(0f, 0f, width, height, radii, Path.Direction.CCW)

                        // Blank mask the size of bmp, fully transparent until the path is drawn.
                        val bitmap =
                            Bitmap.createBitmap(bmp.width, bmp.height, Bitmap.Config.ARGB_8888)
                        val maskCanvas = Canvas(bitmap)

                        paint.reset()
                        paint.style = Paint.Style.FILL
                        paint.isAntiAlias = true
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.ADD)
                        // Draws the rounded shape opaque into the mask; outside the shape, alpha
                        // stays zero.
                        maskCanvas.drawPath(path, paint)

                        paint.reset()
                        paint.style = Paint.Style.FILL
                        paint.isAntiAlias = true
                        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
                        // DST_IN scales each pixel of bmp by the mask's alpha, so pixels outside
                        // the shape become transparent and the edges are antialiased.
                        canvas.drawBitmap(bitmap, 0f, 0f, paint)

                        // The path lives in clipper and is reused; without this reset, the next
                        // job would add a second round rect to it.
                        path.reset()
                    } }
                    bmp
                }
                .subscribeOn(WorkSchedulers.background)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    {
                        // Runs on the main thread because of observeOn, which the view changes
                        // below need.
                        imageController.setImage(
                            image = BitmapDrawable(
                                itemView.context.resources,
                                it
                            ),
                            params = IMAGE_PARAMS
                        )
                        placeholderView.visibility = View.VISIBLE
                        progressView.visibility = View.GONE
                        errorPlaceholderView.visibility = View.GONE
                    },
                    {
                        // On failure, fetches the step's url with the same image options instead.
                        imageController.loadImage(
                            url = step.url,
                            imageParams = IMAGE_PARAMS
                        )
                        placeholderView.visibility = View.VISIBLE
                        progressView.visibility = View.GONE
                    }
                ).let { itemView.addOnAttachStateChangeListener(DisposableAttachListener(itemView, it)) }
        } else {
            imageController.loadImage(
                url = step.url,
                imageParams = IMAGE_PARAMS
            )
            placeholderView.visibility = View.VISIBLE
            progressView.visibility = View.GONE
        }
    }

    private companion object {
        /**
         * Six dp in pixels; for example, density 2.0 gives 12f.
         */
        private val CORNER_RADIUS = Screen.density() * 6F

        /**
         * Uses CENTER_CROP and rounds two corners by CORNER_RADIUS for url-loaded images, leaving
         * the other two square.
         */
        private val IMAGE_PARAMS = VKImageController.ImageOptions(
            scale = VKImageController.ScaleType.CENTER_CROP,
            radius = VKImageController.CornerRadii(
                CORNER_RADIUS,
                CORNER_RADIUS,
                0F,
                0F
            )
        )
    }
}
