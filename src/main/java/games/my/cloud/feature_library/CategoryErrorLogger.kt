/*
 * Returns an error callback that only logs the throwable through Timber at error level.
 */
package games.my.cloud.feature_library

import timber.log.Timber

inline fun ((Throwable) -> Unit).CategoryErrorLogger() : (Throwable) -> Unit {
    return { Timber.e(it) }
}
