package games.my.cloud.feature_library.update

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.fragment.app.Fragment

/**
 * Opens the app's page in the store app, or on the store's web site when no store app is there;
 * both update screens call it.
 */
internal fun Fragment.downloadUpdate() {
    val packageName = requireContext().packageName
    try {
        // The market scheme opens the installed store app and throws
        // ActivityNotFoundException when no app handles it.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    } catch (anfe: ActivityNotFoundException) {
        // No store app available, fall back to the same details page over HTTPS
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        } catch (ignoredException: ActivityNotFoundException) {
            // Reached only when neither intent resolves; the user is left to update by hand.
            Toast.makeText(requireContext(), "Can't open google play link. Update it manually", Toast.LENGTH_LONG).show()
        }
    }
}
