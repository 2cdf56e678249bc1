package games.my.cloud.feature_feedback

import android.view.View
import android.widget.CheckedTextView
import android.widget.EditText
import android.widget.RatingBar
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import games.my.cloud.ThisApp
import games.my.cloud.assertRowsWrapTheirContent
import games.my.cloud.feature_feedback.eval.EvaluateFragment
import games.my.cloud.feature_feedback.other.FeedbackOtherFragment
import games.my.cloud.feature_feedback.reason.ReasonFragment
import games.my.cloud.featureroot.RootActivity
import games.my.cloud.repositories.feedback.RepoGameStopInfo
import games.my.cloud.idleClockUntil
import games.my.cloud.screen
import games.my.cloud.signInOnAccountTab
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import games.my.mrgs.authentication.mygames.MRGSMyGames
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import stub.server.CloudBackend
import stub.server.StubServer

/** The post-session rating as the library opens it for a signed-in player: rating, reasons, free text, thanks. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class FeedbackFlowTest {
    private val backend = CloudBackend.registerOn(StubServer.shared())
    private val server = StubServer.shared()

    @After
    fun signOut() {
        MRGSMyGames.getInstance().logout()
        backend.feedbackTags.clear(); backend.feedback.clear()
    }

    /** What the screen [T] shows: its view, or a dialog's window content. */
    private inline fun <reified T : Fragment> RootActivity.shown(): View? =
        screen<T>()?.let { (it as? DialogFragment)?.dialog?.window?.decorView ?: it.view }

    /** The tag row reading [text], as the list lays it out. */
    private fun RecyclerView.tag(text: String): CheckedTextView =
        children.map { it.findViewById<CheckedTextView>(R.id.tagText) }.first { it.text == text }

    // Signs [login] in on the account tab, opens the library anew as the app does after registration, routes the
    // stopped [session] to the rating screen and rates it with [stars].
    private fun rateSession(login: String, session: String, stars: Float): Pair<RootActivity, NavController> {
        val (first, _) = startAtLibrary(::idleClockUntil)
        val before = server.requests().size
        assertTrue(signInOnAccountTab(first, server, login, ::idleClockUntil))
        idleClockUntil { "POST /user/register" in server.requests().drop(before) }
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val navigation = Navigation.findNavController(activity, R.id.navHostFragment)
        idleClockUntil { navigation.currentDestination?.id == R.id.libraryFragment }

        navigation.navigate(R.id.action_libraryFragment_to_evaluateFragment,
            bundleOf("stopInfo" to RepoGameStopInfo(session, 30, 5, 0.0, 12.0, true, false, "1920x1080", "gpu", 600)))
        idleClockUntil { activity.shown<EvaluateFragment>() != null }
        val rating = activity.shown<EvaluateFragment>()!!.findViewById<RatingBar>(R.id.ratingBar)
        rating.rating = stars
        rating.onRatingBarChangeListener.onRatingChanged(rating, stars, true)
        return activity to navigation
    }

    // A low rating asks for reasons: the ticked tag and the text typed in the "other" dialog go to the server with the
    // rated session, then the thank-you screen shows and closes by itself, back to the library the survey started from.
    @Test
    fun aLowRatingSendsTheChosenReasonsAndTheTypedText() {
        backend.feedbackTags += mapOf("id" to 3, "name" to "lag", "description" to "The picture froze")
        backend.feedbackTags += mapOf("id" to 5, "name" to "sound", "description" to "No sound")
        val (activity, navigation) = rateSession("rater", "s-42", 2f)
        idleClockUntil { activity.shown<ReasonFragment>() != null }
        val tags = activity.shown<ReasonFragment>()!!.findViewById<RecyclerView>(R.id.tagList)
        idleClockUntil { tags.adapter?.itemCount == 3 && tags.childCount > 0 }
        // All three reasons show at once: each laid-out row is as tall as its content, not as the list.
        assertRowsWrapTheirContent(tags)
        assertEquals(3, tags.childCount)

        tags.tag("lag").performClick()
        tags.tag(activity.getString(R.string.feedback_reason_other)).performClick()
        idleClockUntil { activity.shown<FeedbackOtherFragment>() != null }
        activity.shown<FeedbackOtherFragment>()!!.findViewById<EditText>(R.id.text).setText("freezes")
        activity.shown<FeedbackOtherFragment>()!!.findViewById<View>(R.id.actionSend).performClick()
        idleClockUntil { navigation.currentDestination?.id == R.id.reasonFragment && activity.shown<FeedbackOtherFragment>() == null }
        activity.shown<ReasonFragment>()!!.findViewById<View>(R.id.actionSend).performClick()
        idleClockUntil { navigation.currentDestination?.id == R.id.feedbackSuccessFragment }

        val sent = backend.feedback.single()
        assertEquals(listOf("s-42", 4.0, listOf("3"), "freezes"), listOf(sent["game_session"], sent["rating"], sent["tags"], sent["text"]))
        idleClockUntil { navigation.currentDestination?.id != R.id.feedbackSuccessFragment }
        assertEquals(R.id.libraryFragment, navigation.currentDestination?.id)
    }

    // A top rating is sent as it is and thanked; the thank-you screen closes back to the library, not to the rating.
    @Test
    fun aTopRatingIsThankedAndTheSurveyClosesToTheLibrary() {
        val (_, navigation) = rateSession("fan", "s-43", 5f)
        idleClockUntil { navigation.currentDestination?.id == R.id.feedbackSuccessFragment }
        idleClockUntil { navigation.currentDestination?.id != R.id.feedbackSuccessFragment }

        assertEquals("s-43", backend.feedback.single()["game_session"])
        assertEquals(R.id.libraryFragment, navigation.currentDestination?.id)
    }
}
