/*
 * Returns a callback that hides the server load icon for null and otherwise shows it with the
 * image that serverLoadIcon picks for that load.
 */
package games.my.cloud.feature_library

import games.my.cloud.base.extentions.loadResource
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.repositories.user.ServerLoad

inline fun ((ServerLoad?) -> Unit).ServerLoadObserver(fragment: LibraryFragment) : (ServerLoad?) -> Unit {
    return {
        fragment.binding.serverLoadIcon?.setVisible(it != null)

        it?.let { fragment.binding.serverLoadIcon?.loadResource(serverLoadIcon(it)) }
    }
}
