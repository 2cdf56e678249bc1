/*
 * Returns a callback that shows or hides the loading view, progress indicator and loading text
 * together; missing views are skipped.
 */
package games.my.cloud.feature_library

import games.my.cloud.base.extentions.setVisible

inline fun ((Boolean) -> Unit).LoadingStateObserver(fragment: LibraryFragment) : (Boolean) -> Unit {
    return {
        fragment.binding.loadingView?.setVisible(it)
        fragment.binding.progressIndicator?.setVisible(it)
        fragment.binding.loadingText?.setVisible(it)
    }
}
