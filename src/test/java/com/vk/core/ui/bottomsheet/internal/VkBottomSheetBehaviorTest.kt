package com.vk.core.ui.bottomsheet.internal

import android.app.Activity
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VkBottomSheetBehaviorTest {

    @Test
    fun sheetLaysOutCollapsedAndAnUpwardScrollOfItsListExpandsIt() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val parent = CoordinatorLayout(activity)
        val sheet = FrameLayout(activity)
        val list = NestedScrollView(activity)
        sheet.addView(list, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        val behavior = VkBottomSheetBehavior<FrameLayout>().apply { peekHeight = 300 }
        parent.addView(sheet, CoordinatorLayout.LayoutParams(MATCH_PARENT, 1200).apply { this.behavior = behavior })
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        parent.layout(0, 0, 1000, 2000)
        assertEquals(1700, sheet.top)

        // The list's nested scroll goes through the coordinator to the sheet's behavior.
        parent.onStartNestedScroll(list, list, View.SCROLL_AXIS_VERTICAL, 0)
        val consumed = IntArray(2)
        parent.onNestedPreScroll(list, 0, 1000, consumed, 0)
        parent.onStopNestedScroll(list, 0)

        assertEquals(900, consumed[1])
        assertEquals(800, sheet.top)
        assertEquals(VkBottomSheetBehavior.STATE_EXPANDED, behavior.state)
    }
}
