package app.vkapi

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/** Runs cleanup (dispose a sign-in call, ...) when the screen that started it goes away. */
object DismissHelper {

    @JvmStatic
    fun addDismissAction(owner: LifecycleOwner, action: () -> Unit) {
        owner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                owner.lifecycle.removeObserver(this)
                action()
            }
        })
    }
}
