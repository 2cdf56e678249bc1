package app.ui3

import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Follows the on-screen keyboard through the window insets and tells the observers when it is
 * shown (with its height) or hidden. The tracker listens on the root view of the first observer
 * that brings a view; observers without a view hear the same events.
 */
object ImeInsetsTracker {

    interface InsetsObserver {
        fun onHidden()
        fun onShown(keyboardHeight: Int)
    }

    /** An observer that brings the view whose window the tracker listens on. */
    interface ViewInsetsObserver : InsetsObserver {
        val view: View?
    }

    private val observers = CopyOnWriteArraySet<InsetsObserver>()
    private var attachedRoot: View? = null
    private var keyboardHeight = 0

    @JvmStatic
    fun add(observer: InsetsObserver) {
        observers.add(observer)
        (observer as? ViewInsetsObserver)?.view?.let { attach(it) }
    }

    @JvmStatic
    fun remove(observer: InsetsObserver) {
        observers.remove(observer)
        if (observer is ViewInsetsObserver) detachIfUnused()
    }

    private fun detachIfUnused() {
        val root = attachedRoot ?: return
        if (observers.any { (it as? ViewInsetsObserver)?.view?.rootView === root }) return
        ViewCompat.setOnApplyWindowInsetsListener(root, null)
        attachedRoot = null
        observers.firstNotNullOfOrNull { (it as? ViewInsetsObserver)?.view }?.let { attach(it) }
    }

    @JvmStatic
    fun addObserver(observer: InsetsObserver) = add(observer)

    @JvmStatic
    fun removeObserver(observer: InsetsObserver) = remove(observer)

    private fun attach(view: View) {
        val root = view.rootView
        if (root === attachedRoot) return
        attachedRoot = root
        ViewCompat.setOnApplyWindowInsetsListener(root) { v, insets ->
            onInsets(insets)
            ViewCompat.onApplyWindowInsets(v, insets)
        }
        ViewCompat.requestApplyInsets(root)
    }

    /** Dispatches a change of the keyboard's visibility or height. */
    @JvmStatic
    fun onInsets(insets: WindowInsetsCompat) {
        val height = if (insets.isVisible(WindowInsetsCompat.Type.ime()))
            insets.getInsets(WindowInsetsCompat.Type.ime()).bottom else 0
        if (height == keyboardHeight) return
        keyboardHeight = height
        for (observer in observers) {
            if (height > 0) observer.onShown(height) else observer.onHidden()
        }
    }
}
