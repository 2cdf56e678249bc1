/*
 * Checks that VkMigrationItemView reads its icon and text from layout attributes. A Robolectric
 * attribute set carries both, and the built view must show the text as given and hold a drawable
 * in its icon.
 */
package com.vk.auth.ui.migration

import android.widget.ImageView
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VkMigrationItemViewTest {

    @Test
    fun showsTheIconAndTextGivenInTheLayout() {
        // The attribute set is built in code, so the view is constructed as if inflated from XML
        // carrying these two custom attributes.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.vk_migration_item_icon, "@drawable/vk_icon_phone_outline_28")
            .addAttribute(R.attr.vk_migration_item_text, "Keep your games")
            .build()

        val view = VkMigrationItemView(ApplicationProvider.getApplicationContext(), attrs)

        assertEquals("Keep your games", view.findViewById<TextView>(R.id.text).text.toString())
        assertNotNull(view.findViewById<ImageView>(R.id.icon).drawable)
    }
}
