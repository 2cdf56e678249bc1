package views

import android.view.View
import androidx.annotation.IdRes

/** The child with this id, cast to the type asked for; with onClick, also its click handler. */
@Suppress("UNCHECKED_CAST")
fun <T : View?> View.findView(@IdRes id: Int, onClick: ((View) -> Unit)? = null): T {
    val child = findViewById<View>(id)
    if (onClick != null) child?.setOnClickListener { onClick(it) }
    return child as T
}
