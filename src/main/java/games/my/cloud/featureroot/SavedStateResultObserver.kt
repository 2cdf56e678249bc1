package games.my.cloud.featureroot

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry

internal class SavedStateResultObserver(
    private val navBackStackEntry: NavBackStackEntry,
    private val doOnResult: (Any) -> Unit
) : LifecycleEventObserver {

    private val key = "PLAY_NOW"

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Fires once per result, because the key is removed when it is read;
        // a stored null is skipped.
        if (
            event == Lifecycle.Event.ON_RESUME &&
            navBackStackEntry.savedStateHandle.contains(key)
        ) {
            navBackStackEntry.savedStateHandle.remove<Any>(key)?.let(doOnResult)
        }
    }
}
