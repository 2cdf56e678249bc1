package app.ui.util

import android.content.Intent
import android.util.Log
import com.vk.auth.main.AuthLib

/**
 * The app's task of screens: logs the calls that reach it from outside the screens, and starts
 * the app over from its first screen when the signed-in account is taken away.
 */
object AppBackStack {

    /** Logs where it was called from. */
    @JvmStatic
    fun debug() {
        val caller = Throwable().stackTrace.getOrNull(1)
        Log.d("AppBackStack", "called from ${caller?.className}.${caller?.methodName}")
    }

    /** Clears the task and opens the app's launch screen in a new one; does nothing before the app context is known. */
    @JvmStatic
    fun forceRestart() {
        val context = AuthLib.appContext ?: return
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName) ?: return
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
