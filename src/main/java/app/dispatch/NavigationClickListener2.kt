/*
 * Dispatches a click by kind. Kind 0 hands it to DelayedStarter.handleClick, kinds 1 and 2 call an
 * action on the profile fragment's e2 result or on the shortcut presenter, and any other value
 * opens the filter destination from the library.
 */
package app.dispatch

import android.view.View

import com.vk.auth.entername.EnterProfileFragment
import com.vk.superapp.browser.internal.ui.shortcats.ShortcutActivity

import games.my.cloud.feature_library.LibraryFragment
import games.my.cloud.tv.R

class NavigationClickListener2(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                DelayedStarter.handleClick(target as DelayedStarter, view)
            }
            1 -> {
                (target as EnterProfileFragment).apply { (e2() as com.vk.auth.entername.b_2).a() }
            }
            2 -> {
                (target as ShortcutActivity).presenter.a()
            }
            else -> {
                (target as LibraryFragment).navigation.navigateDefault(R.id.action_global_filterFragment)
            }
        }
    }
}
