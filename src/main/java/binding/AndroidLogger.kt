package binding

import android.util.SparseArray
import android.view.View

/** The views of a list row, kept under their ids so a binder finds them again. */
class AndroidLogger {
    @JvmField
    val views = SparseArray<View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> find(id: Int): T = views[id] as T
}
