/*
 * Checks that VkAuthTintTextView moves a drawableLeft into the relative start slot. When only a
 * left tint is given, the drawable takes that tint, with vk_drawable_tint_mode as its blend mode.
 */
package com.vk.auth.ui

import android.app.Activity
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A left drawable moves to the start slot and takes the start tint, which falls back to the left one. */
@RunWith(RobolectricTestRunner::class)
class VkAuthTintTextViewTest {

    @Test
    fun leftDrawableTakesLeftTintInStartSlot() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Only left attributes are set, so the start tint must come from the left one: #ff0000
        // with src_in gives a red SRC_IN colour filter.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(android.R.attr.drawableLeft, "@drawable/vk_icon_more_horizontal_28")
            .addAttribute(R.attr.vk_drawable_tint_left, "#ff0000")
            .addAttribute(R.attr.vk_drawable_tint_mode, "src_in")
            .build()

        val view = VkAuthTintTextView(activity, attrs)

        val start = view.compoundDrawablesRelative[0]!!
        assertEquals(PorterDuffColorFilter(Color.RED, PorterDuff.Mode.SRC_IN), start.colorFilter)
        // Index 2 is the end slot, which must stay empty since no right drawable was given.
        assertNull(view.compoundDrawablesRelative[2])
    }
}
