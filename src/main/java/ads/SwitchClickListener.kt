/*
 * Handles a click with one of three actions chosen by kind; every kind other than 0 and 1 opens
 * the library quality screen.
 */
package ads

import android.view.View
import games.my.cloud.base.VmNavigation
import games.my.cloud.feature_library.LibraryFragment
import games.my.cloud.repositories.user.ServerLoad
import games.my.cloud.tv.R
import util.Bundles

class SwitchClickListener(val target: Any, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> (target as com.my.target.h_2).s?.b()
            1 -> ((target as com.vk.auth.fullscreenpassword.d_2).e2() as com.vk.auth.fullscreenpassword.a_2).n()
            else -> {
                val tar = target as LibraryFragment
                val load = (tar.getViewModel().serverLoadState.d() as ServerLoad?)
                // Navigation happens only when a server load value exists and is not LOADING, and
                // that value is passed under the "serverLoad" key.
                if (load != null && load != ServerLoad.LOADING) {
                    VmNavigation.navigateDefault(
                        tar.getNavigation(),
                        R.id.action_libraryFragment_to_libraryQualityFragment,
                        Bundles.of(Pair("serverLoad", load)))
                }
            }
        }
    }
}
