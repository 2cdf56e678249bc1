package app.savedstate

import androidx.lifecycle.LifecycleOwner

/**
 * Exposes both a lifecycle and the registry belonging to that owner.
 */
interface SavedStateRegistryOwner : LifecycleOwner {
    val savedStateRegistry: SavedStateRegistry
}
