/*
 * Returns a login-state callback that swaps the auth icon between logout and login images and
 * shows the auth text and description only while logged in.
 */
package games.my.cloud.feature_library

import games.my.cloud.base.extentions.setVisible
import games.my.cloud.tv.R

inline fun ((Boolean) -> Unit).AuthStateObserver(fragment: LibraryFragment) : (Boolean) -> Unit {
    return { loggedIn ->
        fragment.binding.authIcon?.setImageResource(if (loggedIn) R.drawable.ic_logout_tv else R.drawable.ic_login_tv)
        fragment.binding.authText?.setVisible(loggedIn)
        fragment.binding.authDescription?.setVisible(loggedIn)
    }
}
