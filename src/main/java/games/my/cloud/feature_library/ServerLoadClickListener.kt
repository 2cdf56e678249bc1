package games.my.cloud.feature_library

import android.view.View
import androidx.core.os.bundleOf
import games.my.cloud.repositories.user.ServerLoad
import games.my.cloud.tv.R

/**
 * The server-load icon's click (the library branch of the merged ads.SwitchClickListener, kind 2,
 * moved here): a settled load opens the connection-quality dialog with it.
 */
class ServerLoadClickListener(private val fragment: LibraryFragment) : View.OnClickListener {
    override fun onClick(view: View?) {
        val load = fragment.viewModel.serverLoadData.value
        // A null or LOADING value ignores the click. Only a settled load is passed on under
        // "serverLoad".
        if (load != null && load != ServerLoad.LOADING) {
            fragment.navigation.navigateDefault(
                R.id.action_libraryFragment_to_libraryQualityFragment,
                bundleOf("serverLoad" to load))
        }
    }
}
