package bindings

import android.view.View
import androidx.viewbinding.ViewBindings

/** Finds a view below [rootView] by id, or null, as the view binding classes do. */
object ViewFinder {
    fun findChildViewById(id: Int, rootView: View): View? =
        ViewBindings.findChildViewById<View>(rootView, id)
}
