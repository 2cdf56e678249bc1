package effects

import android.view.View

/** Small view animations. */
object ViewEffects {
    /** Shows the view, fading it in from transparent over duration ms. */
    @JvmStatic
    @JvmOverloads
    fun fadeIn(view: View, duration: Long = 150L) {
        if (view.visibility == View.VISIBLE && view.alpha == 1f) return
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(duration).start()
    }
}
