/*
 * Opens the consent sheet through the fast login view's terms link in a bare AppCompat activity,
 * with no account signed in first, and checks that the scope list reaches the screen. The server
 * rule is touched before anything is built. The sheet is found by its fragment tag, and its
 * consent view is found inside the dialog window. The test then waits for the content to become
 * visible, because the scopes arrive asynchronously.
 */
package com.vk.auth.ui.consent

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.vk.auth.ui.fastlogin.VkFastLoginView
import games.my.cloud.ServerSettings
import games.my.cloud.ThisApp
import games.my.cloud.idleUntil
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper

/**
 * The consent screen before anyone has signed in: auth.getAppScopes goes out with the anonymous token of the API
 * settings the program's start gives the sign-in library. Own sandbox (one API manager a process), so the manager is
 * the one the program's start makes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class, instrumentedPackages = ["com.vk.auth.ui.consent"])
class ConsentBeforeSignInTest {

    /**
     * Declared first, so the rule's server exists before any other setup in the test reads it.
     */
    @get:Rule val settings = ServerSettings()

    /**
     * Depth-first search that returns the first view of the given type, checking a node before its
     * children. It returns null when no view matches.
     */
    private fun <T : View> find(view: View, type: Class<T>): T? = when {
        type.isInstance(view) -> type.cast(view)
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), type) }
        else -> null
    }

    @Test
    fun scopesLoadWithoutASession() {
        // Read only for the side effect of the property access; its value is discarded.
        settings.server
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        // The theme must be set before setup() runs onCreate, or AppCompat widgets in the fast
        // login view fail to inflate.
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val fastLogin = VkFastLoginView(activity)
        activity.setContentView(fastLogin)
        fastLogin.termsMore.performClick()
        // Commits the sheet's transaction now; otherwise the lookup by the "consent" tag below
        // would return null.
        activity.supportFragmentManager.executePendingTransactions()
        ShadowLooper.idleMainLooper()
        val sheet = activity.supportFragmentManager.findFragmentByTag("consent") as DialogFragment
        // The sheet's views live in its dialog's window and not in the activity's hierarchy, so
        // the search starts at that decor view.
        val view = find(sheet.dialog!!.window!!.decorView, VkConsentView::class.java)!!
        idleUntil { view.contentView.visibility == View.VISIBLE }

        // Joins the text of the content view's direct TextView children with ", " so that one
        // contains check covers them all. The assert message shows the joined text if the check
        // fails.
        val text = (0 until view.contentView.childCount).map { view.contentView.getChildAt(it) }
            .filterIsInstance<TextView>().joinToString { it.text }
        assertTrue(text, text.contains("• Email: your address\n• Friends"))
    }
}
