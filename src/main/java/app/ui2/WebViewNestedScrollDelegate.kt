/*
 * Implements nested scrolling calls by handing each one unchanged to the wrapped delegate and
 * returning its result. The four overridden methods keep no state and add no scrolling logic, so
 * how dispatch, start and stop behave depends entirely on the delegate.
 */
package app.ui2

import android.webkit.WebView
import v1.v_2

internal class WebViewNestedScrollDelegate(
    private val webView: WebView,
    private val delegate: v_2,
) : NestedScrollingChildHelper, v_2 {

    private var lastX: Int = 0
    private var lastY: Int = 0
    private var totalScrollX: Int = 0
    private var totalScrollY: Int = 0
    private var isNestedScrolling: Boolean = false
    private var hasNestedScroll: Boolean = false
    private var isFlinging: Boolean = false
    private var isDragging: Boolean = false
    private var isScrollEnabled: Boolean = false
    private val scrollOffset = IntArray(2)
    private val scrollConsumed = IntArray(2)

    /**
     * Null consumed or offset arrays pass through as given; the delegate decides how they are
     * handled.
     */
    override fun dispatchNestedPreScroll(dx: Int, dy: Int, consumed: IntArray?, offsetInWindow: IntArray?): Boolean {
        return delegate.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow)
    }

    /**
     * Consumed and unconsumed distances are forwarded without local adjustment to the window
     * offset.
     */
    override fun dispatchNestedScroll(
        dxConsumed: Int,
        dyConsumed: Int,
        dxUnconsumed: Int,
        dyUnconsumed: Int,
        offsetInWindow: IntArray?
    ): Boolean {
        return delegate.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow)
    }

    override fun startNestedScroll(axes: Int): Boolean {
        return delegate.startNestedScroll(axes)
    }

    /**
     * Stopping touches none of this class's own fields.
     */
    override fun stopNestedScroll() {
        delegate.stopNestedScroll()
    }
}
