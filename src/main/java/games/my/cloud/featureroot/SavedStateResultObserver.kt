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
        // Fires on every resume while PLAY_NOW is present, because the key is read and not
        // removed; a stored null is skipped.
        if (
            event == Lifecycle.Event.ON_RESUME &&
            navBackStackEntry.savedStateHandle.contains(key)
        ) {
            navBackStackEntry.savedStateHandle.get<Any>(key)?.let(doOnResult)
        }
    }
}
