/*
 * UI helpers for grid span counts, density-based banner asset choice, dp conversion, keyboard
 * hiding and opening URLs through a chooser. The size helpers read the system Resources rather
 * than a Context, so they use the device's display metrics.
 */
package games.my.cloud.base.extentions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.os.IBinder
import android.view.View
import androidx.annotation.AnimRes
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.FragmentActivity

import banner.BannerAsset

import games.my.cloud.tv.R

/**
 * Width is measured in dp. For example, 1080 px at density 3.0 gives 360 and so 2 columns; 500
 * through 900 inclusive gives 3, and above 900 gives 4.
 */
fun getSpanCount(): Int {
        val width = (Resources.getSystem().displayMetrics.widthPixels / Resources.getSystem().displayMetrics.density).toInt()
        return when {
            width < 500 -> 2
            width in 500..900 -> 3
            else -> 4
        }
    }

// The four densities as the banner DTOs hand them out.
private val BannerAsset.mdpi get() = getDescription()
private val BannerAsset.hdpi get() = getTitle()
private val BannerAsset.xhdpi get() = getImageUrl()
private val BannerAsset.xxhdpi get() = getTargetUrl()

/**
 * Only the exact densities listed match; any other, such as 2.625, falls back to mdpi.
 */
fun BannerAsset.pickByDensity(res: Resources): String {
    return when (res.displayMetrics.density) {
        0.75f -> mdpi
        1.0f -> mdpi
        1.5f -> hdpi
        2.0f -> xhdpi
        3.0f -> xxhdpi
        4.0f -> xxhdpi
        else -> mdpi
    }
}

/**
 * Truncates toward zero, so 3.dp at density 1.5 is 4.
 */
val Int.dp: Int
    get() = (this * Resources.getSystem().displayMetrics.density).toInt()

fun Int.dpToPx(): Int = dp

/** The call form: plays the animation resource on the view. */
fun playAnimation(@AnimRes animationRes: Int, view: View) = animationRes.playAnimation(view)


fun FragmentActivity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    //The currently focused view, if any, supplies the window token.
    val token = if (currentFocus != null) currentFocus?.windowToken else null
    imm.hideSoftInputFromWindow(token, 0)
}

fun FragmentActivity.hideKeyboardFromToken(token: IBinder?) {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    imm.hideSoftInputFromWindow(token, 0)
}

fun openInChooser(context: Context, url: String) {
    val intent = Intent.createChooser(
        Intent(Intent.ACTION_VIEW, Uri.parse(url)),
        context.getString(R.string.chooser_title)
    )
    // If startActivity throws ActivityNotFoundException, the call returns without showing
    // anything.
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
    }
}
