package games.my.cloud.feature_library

import android.view.View
import games.my.cloud.ThisApp
import games.my.cloud.idleUntil
import games.my.cloud.repositories.user.ServerLoad
import games.my.cloud.startAtLibrary
import games.my.cloud.tv.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

/** The library's account block, as the program opens the library. */
@RunWith(RobolectricTestRunner::class)
@Config(application = ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class LibraryAuthBlockTest {

    // A guest's quality load leaves the block at the sign-in icon without its texts; a signed-in state shows the
    // sign-out icon with them.
    @Test
    fun theAccountBlockFollowsTheSignInState() {
        val (activity, _) = startAtLibrary()
        val library = activity.supportFragmentManager.findFragmentById(R.id.navHostFragment)!!
            .childFragmentManager.fragments.filterIsInstance<LibraryFragment>().single()
        idleUntil { library.viewModel.serverLoadData.value != ServerLoad.LOADING }
        val binding = library.binding
        val texts = listOf(binding.authText!!, binding.authDescription!!)
        assertTrue(texts.none { it.visibility == View.VISIBLE })
        assertEquals(R.drawable.ic_login_tv, shadowOf(binding.authIcon!!.drawable).createdFromResId)

        library.viewModel.mutableIsRefreshing.value = true
        assertTrue(texts.all { it.visibility == View.VISIBLE })
        assertEquals(R.drawable.ic_logout_tv, shadowOf(binding.authIcon!!.drawable).createdFromResId)
    }
}
