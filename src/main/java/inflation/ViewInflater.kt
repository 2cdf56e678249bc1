package inflation

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

/**
 * Inflates a list row. The first two arguments name the checked parent (the caller passes the
 * parent and its parameter name); a null parent fails here.
 */
object ViewInflater {
    fun inflate(checked: Any?, name: String, parent: ViewGroup, layout: Int, root: ViewGroup?, attachToRoot: Boolean): View {
        requireNotNull(checked) { "Parameter specified as non-null is null: $name" }
        return LayoutInflater.from(parent.context).inflate(layout, root, attachToRoot)
    }
}
