/*
 * Checks VkLoadingButton: a text colour set from a colour resource reaches both its TextView and
 * its ProgressWheel. setLoading(true) swaps the text for the wheel and blocks clicks until
 * setLoading(false) brings both back.
 */
package com.vk.auth.ui

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.pnikosis.materialishprogress.ProgressWheel
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The loading button: the wheel in the text's place while loading, in the text's colour. */
@RunWith(RobolectricTestRunner::class)
class VkLoadingButtonTest {

    @Test
    fun loadingSwapsTextForTheWheelInTheTextColour() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val button = VkLoadingButton(activity, null)
        button.text = "Continue"
        // A colour resource id is passed, not a colour value; the asserts compare against the
        // colour it resolves to.
        button.setTextColor(R.color.vk_auth_check_error)
        val text = button.findViewById<TextView>(R.id.vk_loading_btn_textView)
        val wheel = button.findViewById<ProgressWheel>(R.id.vk_loading_btn_progress)
        assertEquals(activity.getColor(R.color.vk_auth_check_error), text.currentTextColor)
        assertEquals(activity.getColor(R.color.vk_auth_check_error), wheel.barColor)

        button.setLoading(true)
        assertEquals(View.VISIBLE, wheel.visibility)
        // INVISIBLE rather than GONE, so the text keeps its space in the layout while the wheel
        // shows.
        assertEquals(View.INVISIBLE, text.visibility)
        assertFalse(button.isClickable)

        button.setLoading(false)
        assertEquals(View.VISIBLE, text.visibility)
        assertTrue(button.isClickable)
        // The label comes back unchanged after loading.
        assertEquals("Continue", text.text.toString())
    }
}
