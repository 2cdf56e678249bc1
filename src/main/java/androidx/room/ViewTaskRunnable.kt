/*
 * Runs one of several deferred actions on views and schedulers, picked by an integer id that
 * decides how the receiver is cast. The longest cases re-balance children between a visible and an
 * overflow container to fit the root's width, render a five-star rating into a bitmap with a
 * clipped partial star, and run a periodic task set that reposts itself while tasks remain. Others
 * set up and start an endless up-and-down translation animation, or forward to a single method on
 * the receiver.
 */
package androidx.room

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.animation.LinearInterpolator
import animation.TopBottomAnimListener
import com.vk.common.presentation.base.view.swiperefreshlayout.SwipeDrawableRefreshLayout
import com.vk.core.ui.TopBottomAnimView
import com.vk.core.util.Screen
import logging.Logger
import overflow.OverflowLayoutController
import rating.StarRatingView
import scheduler.PeriodicTaskRunner
import tasks.DeferredTask
import java.util.ArrayList

/**
 * The id chooses the case in run(); the receiver must be of the type that case casts to.
 */
class s_2(val receiver: Any?, val id: Int) : Runnable {

    override fun run() {
        when (id) {
            0 -> {
                receiver as t_2
                throw NullPointerException()
            }
            1 -> {
                val controller = receiver as OverflowLayoutController
                val visibleContainer = controller.visibleContainer
                if (visibleContainer != null) {
                    val overflowContainer = controller.overflowContainer
                    if (overflowContainer != null) {
                        val rootView = controller.rootView
                        // Width the children may use: the root's width minus its horizontal
                        // padding.
                        val availableWidth = rootView.width - rootView.paddingLeft - rootView.paddingRight
                        // Move everything except the last overflow child back into the visible container.
                        while (overflowContainer.childCount > 1) {
                            val index = overflowContainer.childCount - 2
                            val child = overflowContainer.getChildAt(index)
                            overflowContainer.removeViewAt(index)
                            visibleContainer.addView(child, 0)
                        }
                        val moreButton = controller.moreButton
                        if (moreButton != null) {
                            moreButton.visibility = View.GONE
                        }
                        // The estimate starts with the leading view and adds every visible child
                        // except the last one.
                        var width = OverflowLayoutController.measuredWidthOf(controller.leadingView)
                        val lastIndex = visibleContainer.childCount - 1
                        for (i in 0 until lastIndex) {
                            width += OverflowLayoutController.measuredWidthOf(visibleContainer.getChildAt(i))
                        }
                        // Too wide: show the more button, count its width, then drop children from
                        // the front until the rest fits.
                        if (width > availableWidth) {
                            if (moreButton != null) {
                                moreButton.visibility = View.VISIBLE
                                width += OverflowLayoutController.measuredWidthOf(moreButton)
                            }
                            val moved = ArrayList<View>()
                            for (i in 0 until lastIndex) {
                                val child = visibleContainer.getChildAt(i)
                                // Children are taken from the front; e.g. with 300 available and
                                // 360 used, dropping an 80-wide first child leaves 280 and stops
                                // the loop.
                                width -= OverflowLayoutController.measuredWidthOf(child)
                                moved.add(child)
                                if (width <= availableWidth) {
                                    break
                                }
                            }
                            if (!moved.isEmpty()) {
                                // The moved children were the first ones, so removing moved.size
                                // views from index 0 removes exactly them.
                                visibleContainer.removeViews(0, moved.size)
                                for (i in 0 until moved.size) {
                                    // Each one is inserted just before the overflow container's
                                    // last child, which keeps their order and leaves that last
                                    // child at the end.
                                    val index = overflowContainer.childCount - 1
                                    overflowContainer.addView(moved[i], index)
                                }
                            }
                            return
                        }
                        // Everything fit: if the hint view is visible, the show animation starts
                        // once, cancelling any running hide animation.
                        val hintView = controller.hintView
                        if (hintView != null && hintView.visibility == View.VISIBLE) {
                            val showAnimator = controller.showAnimator
                            if (!showAnimator.isStarted) {
                                controller.hideAnimator.cancel()
                                showAnimator.start()
                            }
                        }
                    }
                }
                return
            }
            2 -> {
                val ratingView = receiver as StarRatingView
                // Nothing is drawn until the star size is known.
                if (ratingView.starSize > 0) {
                    // Worked example: rating 3.6 gives 3 filled stars, ceil(1.4) = 2 empty stars,
                    // and since 0.6 >= 0.2 a partial star is drawn.
                    val filledCount = Math.floor(ratingView.rating.toDouble()).toInt()
                    val emptyCount = Math.ceil((5.0f - ratingView.rating).toDouble()).toInt()
                    val rating = ratingView.rating
                    val filledStars = filledCount.toFloat()
                    val hasPartial = rating - filledStars >= 0.2f
                    // The bitmap holds five star slots of size plus padding each; if allocation
                    // runs out of memory the old bitmap is kept and needsRedraw stays set.
                    val bitmap = try {
                        val size = ratingView.starSize
                        Bitmap.createBitmap(
                            ((size + ratingView.starPadding) * 5.0f).toInt(),
                            size,
                            Bitmap.Config.ARGB_8888
                        )
                    } catch (e: OutOfMemoryError) {
                        Logger.error("Unable to create rating bitmap because of OOME")
                        return
                    }
                    ratingView.bitmap = bitmap
                    val canvas = Canvas(bitmap)
                    val filledSize = ratingView.starSize
                    val paint = StarRatingView.paint
                    // Filled and partial stars share one paint colour, empty stars another.
                    paint.color = -552162
                    canvas.drawPath(ratingView.createStarsPath(filledSize / 2, 0, filledCount), paint)
                    val emptySize = ratingView.starSize
                    // Empty stars start right after the filled slots, at (size + padding) *
                    // filledCount.
                    val emptyLeft = ((emptySize + ratingView.starPadding) * filledStars + 0).toInt()
                    paint.color = -3355444
                    canvas.drawPath(ratingView.createStarsPath(emptySize / 2, emptyLeft, emptyCount), paint)
                    if (hasPartial) {
                        // Draw the fractional star clipped to its share of the width.
                        val partialSize = ratingView.starSize
                        val exactRating = ratingView.rating.toDouble()
                        val fraction = (exactRating - Math.floor(exactRating)).toFloat()
                        paint.color = -552162
                        val path = ratingView.createStarsPath(partialSize / 2, 0, 1)
                        val partialWidth = partialSize * fraction
                        val rect = Rect(emptyLeft, 0, (emptyLeft + partialWidth).toInt(), partialSize)
                        val partialBitmap = Bitmap.createBitmap(partialWidth.toInt(), partialSize, Bitmap.Config.ARGB_8888)
                        Canvas(partialBitmap).drawPath(path, paint)
                        canvas.drawBitmap(partialBitmap, null, rect, paint)
                    }
                    ratingView.invalidate()
                    // Clearing the flag marks the bitmap as current after invalidate() has asked
                    // for a repaint.
                    ratingView.needsRedraw = false
                }
                return
            }
            3 -> {
                val runner = receiver as PeriodicTaskRunner
                synchronized(runner) {
                    // The keys are copied before running so a task may add or remove entries
                    // without breaking the iteration; all of it runs under the runner's lock.
                    val iterator = ArrayList(runner.tasks.keys).iterator()
                    while (iterator.hasNext()) {
                        val runnable = iterator.next() as Runnable
                        runnable.run()
                    }
                    // The tick is reposted after intervalMillis only while tasks remain, so an
                    // empty runner stops ticking.
                    if (runner.tasks.keys.size > 0) {
                        val handler = PeriodicTaskRunner.handler
                        val delay = runner.intervalMillis
                        handler.postDelayed(runner.tickRunnable, delay)
                    }
                    return
                }
            }
            4 -> {
                com.my.tracker.obfuscated.g0_2.e(receiver as Context)
                return
            }
            5 -> {
                val presenter = receiver as com.vk.auth.init.carousel.b_2
                presenter.Z().p(true)
                return
            }
            6 -> {
                val layout = receiver as SwipeDrawableRefreshLayout
                layout.h()
                return
            }
            7 -> {
                val animView = receiver as TopBottomAnimView
                // With zero height no animator is built, and only an existing one can be restarted
                // below.
                if (animView.height != 0) {
                    // Example: height 100 on a 1080x1920 screen gives from = 2020 and to = -100,
                    // so the view travels from beyond the screen's largest side to just above its
                    // own height.
                    val max = Math.max(Screen.c().widthPixels, Screen.c().heightPixels)
                    val from = (animView.height + max).toFloat()
                    val to = (animView.height * -1).toFloat()
                    val animator = ObjectAnimator.ofFloat(animView, View.TRANSLATION_Y, from, to)
                    // Each pass takes 2.5 s, repeats without end and reverses direction, giving a
                    // steady up-and-down motion.
                    animator.duration = 2500L
                    animator.repeatCount = ValueAnimator.INFINITE
                    animator.repeatMode = ValueAnimator.REVERSE
                    animator.interpolator = LinearInterpolator()
                    animator.addListener(TopBottomAnimListener(animView))
                    animView.a = animator
                }
                val current = animView.a
                // start() is called only when the animator is paused or has not started yet, so a
                // running animation is left alone.
                if (current != null && (current.isPaused || !current.isStarted)) {
                    current.start()
                }
                return
            }
            else -> {
                // A null receiver is allowed here and simply does nothing.
                val task = receiver as DeferredTask?
                task?.execute()
                return
            }
        }
    }
}
