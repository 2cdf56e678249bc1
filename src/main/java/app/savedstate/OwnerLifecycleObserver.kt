/*
 * Mirrors the registry's started state into its flag f: true on ON_START, false on ON_STOP, and
 * unchanged for every other lifecycle event.
 */
package app.savedstate

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

class OwnerLifecycleObserver(val owner: SavedStateRegistry) : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> owner.f = true
            Lifecycle.Event.ON_STOP -> owner.f = false
            else -> {}
        }
    }
}
