package games.my.cloud.base.extentions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.fragment.app.Fragment
import games.my.cloud.base.BaseViewModel
import games.my.cloud.tv.R

// Forms of the base extensions as the screens call them.

/** Focused views grow and unfocused ones shrink back (the TV focus animation); absent views are skipped. */
fun setFocusAnimation(vararg views: View?) {
    views.forEach { view ->
        view?.setOnFocusChangeListener { v, hasFocus ->
            playAnimation(if (hasFocus) R.anim.scale_focused_tv else R.anim.scale_unfocused_tv, v)
        }
    }
}

/** Shows the view when [visible], else removes it from the layout. */
fun View.toVisibility(visible: Boolean) = setVisible(visible)

/** The screens' other name for handleError. */
fun Fragment.showError(e: Throwable, eventRepeat: BaseViewModel<*>) = handleError(e, eventRepeat)

/** Opens the url in the app that handles it; nothing happens when none does. */
fun Context.openUrl(url: String) {
    try {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    } catch (e: ActivityNotFoundException) {
    }
}

fun Context.openInChooser(url: String) = openInChooser(this, url)

/** The one-view form of enableTvFocus. */
fun View.enableTvFocus() = enableTvFocus(this)
