/*
 * Tests that the search activity shows the fragment class named in its "fragmentClass" extra,
 * passes on the "args" bundle, and finishes when no class is given.
 */
package com.vk.search.restore

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.test.core.app.ApplicationProvider
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class VkRestoreSearchActivityTest {

    /**
     * An empty fragment, so the test checks only how the activity shows a fragment, not search
     * behaviour.
     */
    class ShownFragment : Fragment()

    @Test
    fun showsTheFragmentNamedInTheIntentWithItsArguments() {
        /**
         * The argument bundle carries a marker value, "Ann", so the test can check that the same
         * arguments reach the fragment.
         */
        val intent = Intent(ApplicationProvider.getApplicationContext(), VkRestoreSearchActivity::class.java)
            .putExtra("fragmentClass", ShownFragment::class.java)
            .putExtra("args", Bundle().apply { putString("query", "Ann") })

        val activity = Robolectric.buildActivity(VkRestoreSearchActivity::class.java, intent).setup().get()

        /**
         * The fragment is looked up by its container id, which also checks where it was placed.
         */
        val shown = activity.supportFragmentManager.findFragmentById(R.id.vk_fragment_container)
        assertTrue(shown is ShownFragment)
        assertEquals("Ann", shown!!.requireArguments().getString("query"))
    }

    @Test
    fun closesWhenNoFragmentIsNamed() {
        // Neither extra is set.
        val intent = Intent(ApplicationProvider.getApplicationContext(), VkRestoreSearchActivity::class.java)

        val activity = Robolectric.buildActivity(VkRestoreSearchActivity::class.java, intent).setup().get()

        // isFinishing is already true after setup, so the activity finished during creation.
        assertTrue(activity.isFinishing)
    }
}
