/*
 * Forwards a click on a launcher tile to a callback, passing the GameLauncher the holder is bound
 * to.
 */
package games.my.cloud.feature_game_open.adapters

import android.view.View
import app.ui.binding2.BindingViewHolder
import databinding.LauncherItemBinding

class LauncherClickListener(
    private val holder: BindingViewHolder<GameLauncher, LauncherItemBinding>,
    private val onLauncherClicked: (GameLauncher) -> Unit,
) : View.OnClickListener {

    // on game launcher item clicked
    override fun onClick(view: View?) {
        // The item is read when the click happens, so a recycled holder reports its current
        // launcher.
        onLauncherClicked(holder.requireItem())
    }

}
