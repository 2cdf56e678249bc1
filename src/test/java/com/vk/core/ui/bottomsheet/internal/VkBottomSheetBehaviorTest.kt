/*
 * These Robolectric tests drive a VkBottomSheetBehavior through a real CoordinatorLayout. Each
 * test builds a SheetOn fixture, adds content with holding and sizes everything with layOut. It
 * then feeds one vertical nested pre-scroll from a scrolling child through the coordinator's
 * start, pre-scroll and stop calls. Finally it checks the sheet's top and the behavior's state.
 * The order matters: holding must run before layOut, because holding is where the sheet joins the
 * coordinator and gets the behavior through its layout params.
 */
package com.vk.core.ui.bottomsheet.internal

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VkBottomSheetBehaviorTest {

    /** A coordinator with a 1200-high sheet (peek 300) holding one view, laid out at 1000 by 2000. */
    private class SheetOn(activity: Activity) {
        val parent = CoordinatorLayout(activity)
        val sheet = FrameLayout(activity)
        /**
         * A peek of 300 in a 2000-high parent puts the collapsed sheet's top at 2000 - 300 = 1700.
         */
        val behavior = VkBottomSheetBehavior<FrameLayout>().apply { peekHeight = 300 }

        /**
         * apply returns the fixture itself, so a test can chain holding into a with block and
         * reach parent, sheet and behavior directly.
         */
        fun holding(content: View) = apply {
            sheet.addView(content, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
            // The behavior is attached through CoordinatorLayout.LayoutParams. The fixed height of
            // 1200 gives an expanded top of 2000 - 1200 = 800.
            parent.addView(sheet, CoordinatorLayout.LayoutParams(MATCH_PARENT, 1200).apply { behavior = this@SheetOn.behavior })
        }

        fun layOut() {
            // Both specs are EXACTLY, so the coordinator measures to exactly 1000 by 2000 whatever
            // its children ask for.
            parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
            parent.layout(0, 0, 1000, 2000)
        }
    }

    @Test
    fun sheetLaysOutCollapsedAndAnUpwardScrollOfItsListExpandsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = NestedScrollView(activity)
        with(SheetOn(activity).holding(list)) {
            layOut()
            // This is the collapsed position: the parent height of 2000 minus the peek of 300.
            assertEquals(1700, sheet.top)

            // The list's nested scroll goes through the coordinator to the sheet's behavior.
            parent.onStartNestedScroll(list, list, View.SCROLL_AXIS_VERTICAL, 0)
            val consumed = IntArray(2)
            // A positive dy of 1000 asks to scroll content upward. The behavior takes as much of
            // it as moving the sheet allows.
            parent.onNestedPreScroll(list, 0, 1000, consumed, 0)
            parent.onStopNestedScroll(list, 0)

            // The sheet can only travel from 1700 to the expanded top of 800, which is 900 pixels.
            // So 900 of the 1000 is reported as consumed, and the other 100 is left for the list.
            assertEquals(900, consumed[1])
            assertEquals(800, sheet.top)
            assertEquals(VkBottomSheetBehavior.STATE_EXPANDED, behavior.state)
        }
    }

    @Test
    fun aDownwardScrollOfItsListFarPastTheCollapsedSheetHidesIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = NestedScrollView(activity)
        with(SheetOn(activity).holding(list)) {
            layOut()

            parent.onStartNestedScroll(list, list, View.SCROLL_AXIS_VERTICAL, 0)
            // A dy of -1000 would carry the sheet from 1700 down to 2700, past the parent's bottom
            // at 2000.
            parent.onNestedPreScroll(list, 0, -1000, IntArray(2), 0)
            parent.onStopNestedScroll(list, 0)

            // The sheet stops at the behavior's own hideThreshold rather than at 2700. Its state
            // becomes hidden.
            assertEquals(behavior.hideThreshold, sheet.top)
            assertEquals(VkBottomSheetBehavior.STATE_HIDDEN, behavior.state)
            // A later layout keeps the hidden sheet below the parent.
            parent.requestLayout()
            layOut()
            assertEquals(behavior.hideThreshold, sheet.top)
        }
    }

    @Test
    fun anUpwardScrollOfAListInAPagerPageExpandsTheSheet() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val pager = ViewPager(activity)
        val page = NestedScrollView(activity)
        pager.adapter = object : PagerAdapter() {
            override fun getCount() = 1
            override fun isViewFromObject(view: View, item: Any) = view === item
            // The single page is added to the container and returned as its own key, which
            // isViewFromObject matches by identity.
            override fun instantiateItem(container: ViewGroup, position: Int): Any = page.also { container.addView(it) }
        }
        with(SheetOn(activity).holding(pager)) {
            // A pager fills in its pages only once it is attached to a window.
            activity.setContentView(parent)
            layOut()

            // The nested scroll starts from the page, which sits inside the pager rather than
            // directly in the sheet.
            parent.onStartNestedScroll(page, page, View.SCROLL_AXIS_VERTICAL, 0)
            parent.onNestedPreScroll(page, 0, 1000, IntArray(2), 0)
            parent.onStopNestedScroll(page, 0)

            // The expected top of 800 is the same one the direct-list test reaches, which shows
            // the behavior reacts to a scroll coming from a pager page.
            assertEquals(800, sheet.top)
        }
    }
}
