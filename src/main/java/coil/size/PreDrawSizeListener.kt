/*
 * Waits for a view to have a measurable size. On each pre-draw pass it asks the resolver for a
 * size, and once one exists it unregisters itself and resumes the waiting coroutine with that
 * size.
 */
package coil.size

import android.view.View
import android.view.ViewTreeObserver
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

class PreDrawSizeListener(
    private val resolver: ViewSizeResolver<View>,
    private val observer: ViewTreeObserver,
    private val continuation: CancellableContinuation<Size>
) : ViewTreeObserver.OnPreDrawListener {

    /**
     * Guards against a second resume if another pre-draw arrives before the removal takes effect,
     * because resuming a continuation twice throws.
     */
    private var isResumed = false

    override fun onPreDraw(): Boolean {
        val size = resolver.calculateSize()
        if (size != null) {
            // Remove the listener so it only gets called once.
            if (observer.isAlive) {
                observer.removeOnPreDrawListener(this)
            } else {
                // A dead observer can no longer be used, so the listener is removed through the
                // view's current observer instead.
                resolver.view.viewTreeObserver.removeOnPreDrawListener(this)
            }

            if (!isResumed) {
                isResumed = true
                continuation.resume(size)
            }
        }
        // Returning true lets the current draw go ahead even while the size is still unknown.
        return true
    }
}
