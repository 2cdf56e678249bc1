/*
 * Resolves a view's size in pixels, subtracting padding when asked. size() returns at once when
 * the layout params or the laid-out size give a positive value. Otherwise it suspends and
 * registers a PreDrawSizeListener, which retries calculateSize on each pre-draw pass and resumes
 * with the first non-null result. Cancelling the coroutine removes that listener.
 */
package coil.size

import android.view.View
import android.view.ViewGroup
import kotlinx.coroutines.suspendCancellableCoroutine

interface ViewSizeResolver<T : View> : SizeResolver {
    val view: T
    val subtractPadding: Boolean

    override suspend fun size(): Size {
        return calculateSize() ?: suspendCancellableCoroutine { continuation ->
            val viewTreeObserver = view.viewTreeObserver
            @Suppress("UNCHECKED_CAST")
            val preDrawListener = PreDrawSizeListener(this as ViewSizeResolver<View>, viewTreeObserver, continuation)
            viewTreeObserver.addOnPreDrawListener(preDrawListener)

            // Without this removal, a cancelled request would leave the listener attached to the
            // view's observer.
            continuation.invokeOnCancellation {
                if (viewTreeObserver.isAlive) {
                    viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                } else {
                    view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
                }
            }
        }
    }

    /**
     * Calculate the size of [view] based on its [View.getLayoutParams], [View.getWidth], and [View.getHeight].
     */
    fun calculateSize(): Size? {
        val layoutParams = view.layoutParams
        val paddingX = if (subtractPadding) view.paddingLeft + view.paddingRight else 0
        val rawWidth = view.width
        // Null layout params fall back to -1, and -1 minus any padding is never positive, so only
        // the laid-out width decides.
        val widthFromLayoutParams = layoutParams?.width ?: -1
        // Example: params width 300 with padding 10+10 gives Pixels(280). Params -1 with a
        // laid-out width of 500 gives 480. WRAP_CONTENT gives Undefined. If both values are zero
        // or less after padding, the whole call returns null.
        val width = when {
            widthFromLayoutParams == ViewGroup.LayoutParams.WRAP_CONTENT -> Dimension.Undefined
            widthFromLayoutParams - paddingX > 0 -> Dimension.Pixels(widthFromLayoutParams - paddingX)
            rawWidth - paddingX > 0 -> Dimension.Pixels(rawWidth - paddingX)
            else -> return null
        }

        val paddingY = if (subtractPadding) view.paddingTop + view.paddingBottom else 0
        val rawHeight = view.height
        val heightFromLayoutParams = layoutParams?.height ?: -1
        // Height follows the same rules as width, and a null from either dimension makes the whole
        // result null.
        val height = when {
            heightFromLayoutParams == ViewGroup.LayoutParams.WRAP_CONTENT -> Dimension.Undefined
            heightFromLayoutParams - paddingY > 0 -> Dimension.Pixels(heightFromLayoutParams - paddingY)
            rawHeight - paddingY > 0 -> Dimension.Pixels(rawHeight - paddingY)
            else -> return null
        }

        return Size(width, height)
    }
}
