/*
 * Renders MenuAdapter in a real RecyclerView inside a themed activity, then checks the views it
 * binds and the callbacks its taps fire. Owner implements all three listener interfaces and
 * records each clicked action, plus "about", in tap order. The items are a header that can show
 * more and one other-action row; the list ends up with three children.
 */
package com.vk.superapp.browser.internal.ui.menu.action

import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The mini app's action menu: the header and rows show, a tapped row runs its action, the expanded header opens "about". */
@RunWith(RobolectricTestRunner::class)
class MenuAdapterTest {

    private class Owner : ActionMenuListener, OtherActionListener, HorizontalActionListener {
        val clicks = mutableListOf<Any>()
        /**
         * Returns no style, so the adapter's own styling is the one used.
         */
        override fun menuStyle(): Any? = null
        override fun onOtherActionClick(action: OtherAction) { clicks += action }
        override fun onHorizontalActionClick(action: HorizontalAction) { clicks += action }
        override fun openAboutModal() { clicks += "about" }
    }

    @Test
    fun menuShowsItsRowsAndATappedRowRunsItsAction() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set before setup, so the themed attributes used by the rows, such as the
        // accent attribute, resolve during inflation.
        controller.get().setTheme(R.style.VkSuperappkit_Light)
        val activity = controller.setup().get()
        val owner = Owner()
        val report = OtherAction(R.string.vk_apps_cancel, R.drawable.vk_icon_cancel_16, R.attr.vk_accent, 7L)
        val adapter = MenuAdapter(owner, owner, owner)
        adapter.items = listOf(
            MenuItem2.Header("Chess", "", canShowMore = true),
            MenuItem2.OtherActions(report, showHint = false),
        )
        // The list gets a linear layout manager and is added at 800x1200, so it has room for every
        // item.
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        activity.setContentView(FrameLayout(activity).apply { addView(list, 800, 1200) })
        ShadowLooper.idleMainLooper()
        // An explicit measure and layout create and bind the children before they are inspected.
        list.measure(800, 1200); list.layout(0, 0, 800, 1200)

        assertEquals(3, list.childCount) // header, row, bottom space
        val header = list.getChildAt(0)
        assertEquals("Chess", header.findViewById<TextView>(R.id.title_text).text.toString())
        val row = list.getChildAt(1)
        assertEquals(activity.getString(R.string.vk_apps_cancel), row.findViewById<TextView>(R.id.description).text.toString())

        row.performClick()
        header.performClick()
        // The row must pass back the very OtherAction instance it was given.
        assertSame(report, owner.clicks[0])
        // Tapping a header that can show more calls openAboutModal.
        assertEquals("about", owner.clicks[1])
    }
}
