package games.my.cloud.base.extentions

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.navigation.NavBackStackEntry

/**
 * Delivers a result that a dialog above this entry saved under [key] (VmNavigation.saveState) once
 * the entry is resumed again, then removes it so that it is handled once.
 */
fun <T> NavBackStackEntry.observeDialogResult(key: String, onResult: (T) -> Unit) {
    lifecycle.addObserver(LifecycleEventObserver { _, event ->
        if (event == Lifecycle.Event.ON_RESUME && savedStateHandle.contains(key)) {
            savedStateHandle.remove<T>(key)?.let(onResult)
        }
    })
}
