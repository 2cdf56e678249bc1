/*
 * Handles clicks for several screens in one class. The integer type chooses a branch, and the
 * untyped target is cast to the screen that branch expects. Type 0 passes the target to a helper.
 * Type 1 goes back from a popup, and type 2 opens the picker or the auth screen from the library.
 * Any other value opens the app's store page.
 */
package verification

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.view.View
import games.my.cloud.feature_game_open.popup.PopUpFragment
import games.my.cloud.feature_library.LibraryFragment
import games.my.cloud.feature_library.update.LibraryUpdateFragment
import games.my.cloud.tv.R

/**
 * Click listener shared by several screens; [type] selects the action performed for [target]
 */
internal class MethodSelectorClickListener(
    val target: Any?,
    val type: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        // The target must match the type, or the cast in that branch throws ClassCastException.
        when (type) {
            0 -> {
                androidx.compose.animation.a_2.f(target)
            }
            1 -> {
                val fragment = target as PopUpFragment
                fragment.navigation.navigateUp()
            }
            2 -> {
                val fragment = target as LibraryFragment
                // A false or null result from d() leads to the auth screen; only true opens the
                // picker.
                if (fragment.viewModel.isAuthorized.d() == true) {
                    fragment.navigation.navigate(R.id.action_global_pickerFragment)
                } else fragment.navigation.navigate(R.id.action_global_AuthFragment)
            }
            else -> {
                val fragment = target as LibraryUpdateFragment
                val appPackageName = fragment.requireContext().packageName
                // Falls back to the web store page when no app handles the market scheme, for
                // example on a device with no store app.
                try {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=$appPackageName")
                        )
                    )
                } catch (e: ActivityNotFoundException) {
                    fragment.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                        )
                    )
                }
            }
        }
    }

}
