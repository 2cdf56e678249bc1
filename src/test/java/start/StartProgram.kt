package start

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowLooper
import stub.server.CloudBackend
import stub.server.StubServer

/**
 * The start: Robolectric makes the manifest's Application, launches the manifest's launcher activity and
 * prints what its screen shows, with the stand-in server of stubs/ answering the app's backends.
 * README: mvn -B test -Dtest=StartProgram -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner::class)
// The other tests run on a plain Application (robolectric.properties); the start runs on the manifest's.
@Config(application = games.my.cloud.ThisApp::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
class StartProgram {
    @Test
    fun start() {
        CloudBackend.registerOn(StubServer.shared())
        // The SDK stand-in lets the app in with the keys of res/values/strings_sdk.xml; the application
        // (made lazily, on first use below) starts the SDK in onCreate.
        StubServer.shared().mrgs.register("1", "local-secret", "games.my.cloud.tv")
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        val launch = checkNotNull(app.packageManager.getLaunchIntentForPackage(app.packageName)) {
            "the manifest declares no launcher activity"
        }
        @Suppress("UNCHECKED_CAST")
        val type = Class.forName(launch.component!!.className) as Class<Activity>
        val activity = Robolectric.buildActivity(type, launch).setup().get()
        ShadowLooper.idleMainLooper()
        val shown = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            when {
                v is TextView && v.text.isNotBlank() -> shown += (if (v.isClickable) "[${v.text}]" else "${v.text}")
                v.isClickable && v.contentDescription != null -> shown += "[${v.contentDescription}]"
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        println("== ${app.javaClass.name} started ${type.name}; the screen shows:")
        shown.forEach { println("  $it") }
        assertTrue(activity.window.decorView.isShown)
    }
}
