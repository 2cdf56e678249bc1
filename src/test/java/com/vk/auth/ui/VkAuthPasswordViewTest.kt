/*
 * Checks the VkAuthPasswordView inside the existing-profile password layout. Its editText must be
 * the layout's own vk_password field. The show/hide toggle turns that field into a visible
 * password, and the typed text survives losing focus.
 */
package com.vk.auth.ui

import android.app.Activity
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The password field: its show/hide toggle appears while the field has focus and shows the typed password. */
@RunWith(RobolectricTestRunner::class)
class VkAuthPasswordViewTest {

    @Test
    fun toggleFollowsFocusAndShowsThePasswordOfTheLayoutsOwnField() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val root = LayoutInflater.from(activity).inflate(R.layout.vk_auth_existing_profile_login_need_password_fragment, null)
        activity.setContentView(root)
        val passwordView = root.findViewById<VkAuthPasswordView>(R.id.password_container)
        // assertSame: the view must use the field from the layout, not a field of its own.
        assertSame(root.findViewById<View>(R.id.vk_password), passwordView.editText)

        passwordView.editText.setText("secret")
        passwordView.editText.requestFocus()
        assertEquals(View.VISIBLE, passwordView.visibilityToggleView.visibility)
        passwordView.visibilityToggleView.performClick()
        // inputType also carries the class bits, so only the variation bits, masked with
        // TYPE_MASK_VARIATION, are compared.
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD,
            passwordView.editText.inputType and InputType.TYPE_MASK_VARIATION)

        // The forget-password view is made focusable in touch mode so requestFocus can move focus
        // there, away from the field.
        root.findViewById<View>(R.id.existing_fragment_forget_password).apply { isFocusableInTouchMode = true }.requestFocus()
        assertEquals(View.GONE, passwordView.visibilityToggleView.visibility)
        assertEquals("secret", passwordView.password)
    }
}
