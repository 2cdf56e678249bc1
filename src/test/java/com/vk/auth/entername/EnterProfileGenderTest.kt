/*
 * Puts EnterProfileFragment in an AppCompatActivity, asks for the gender, and works the gender
 * sheet through its views. The theme is set before setup. After the click opens the sheet, the
 * test finds the first RecyclerView in the sheet's dialog by walking the view tree level by level.
 * It lays the list out by hand so its rows exist, then clicks the second row.
 */
package com.vk.auth.entername

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.main.SignUpDataHolder
import com.vk.auth.screendata.EnterProfileScreenData
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import com.vk.superapp.core.api.models.VkGender
import games.my.cloud.FreshClickThrottle
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** The profile screen's gender field: it shows when the sign-up asks for the gender and opens the gender sheet. */
@RunWith(RobolectricTestRunner::class)
class EnterProfileGenderTest {

    @get:Rule
    val clickThrottle = FreshClickThrottle()

    @Test
    fun theSheetPicksTheGenderIntoTheSignUpData() {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme is set on the unstarted activity so it is in place before setup inflates any
        // views.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val screen = EnterProfileScreenData(RequiredNameType.FULL_NAME, true, false, false, true)
        val fragment = EnterProfileFragment.newInstance(screen, SignUpDataHolder())
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        assertEquals(View.VISIBLE, fragment.genderView.visibility)

        fragment.genderView.performClick()
        // Running pending transactions and idling the looper lets the sheet, added under the tag
        // "gender", show its dialog before it is looked up.
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("gender") as ModalBottomSheet
        // Each step of the sequence replaces the current level with all of its children and ends
        // with null when a level is empty. flatten therefore visits views level by level, and
        // first() picks the shallowest RecyclerView.
        val list = sheet.dialog!!.findViewById<View>(android.R.id.content).let { root ->
            generateSequence(listOf(root)) { views -> views.flatMap { v -> if (v is android.view.ViewGroup) (0 until v.childCount).map(v::getChildAt) else emptyList() }.ifEmpty { null } }
                .flatten().filterIsInstance<RecyclerView>().first()
        }
        // A list that has not been laid out has no child rows. Measuring with unspecified (0)
        // specs and laying it out in 1000 by 1000 pixels binds the visible rows, here the two
        // choices.
        list.measure(0, 0)
        list.layout(0, 0, 1000, 1000)
        val rows = (0 until list.childCount).map { list.getChildAt(it) }
        assertEquals(listOf("Male", "Female"), rows.map { it.findViewById<TextView>(R.id.action_text).text.toString() })

        rows[1].performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(VkGender.FEMALE, fragment.presenter.dataHolder.gender)
        assertEquals("Female", fragment.genderView.text.toString())
        // The sheet counts as closed if it is no longer added or its dialog is not showing.
        assertFalse(sheet.isAdded && sheet.dialog?.isShowing == true)

    }
}
