/*
 * Lifecycle observer that removes one given observer from a back-stack entry's lifecycle when the
 * owner it watches reaches ON_DESTROY.
 */
package games.my.cloud.featureroot

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry

internal class ObserverRemover(
    private val navBackStackEntry: NavBackStackEntry,
    private val observer: LifecycleEventObserver
) : LifecycleEventObserver {

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // All other events are ignored, so the removal happens once per owner lifetime.
        if (event === Lifecycle.Event.ON_DESTROY) {
            navBackStackEntry.lifecycle.removeObserver(observer)
        }
    }
}
