/*
 * Returns composable content that calls the fragment's HandleEvents on each composition.
 */
package games.my.cloud.feature_library

import androidx.compose.runtime.Composable

inline fun (@Composable () -> Unit).HandleEventsContent(fragment: LibraryFragment) : @Composable () -> Unit {
    return {
        fragment.HandleEvents()
    }
}
