/*
 * Animates a launcher tile when its focus changes: it scales to the focused state on gain and back
 * to the unfocused state on loss.
 */
package games.my.cloud.feature_game_open.adapters

import android.view.View
import app.ui.binding2.BindingViewHolder
import games.my.cloud.base.extentions.playAnimation
import games.my.cloud.tv.R
import databinding.LauncherItemBinding

class LauncherFocusListener(
    private val holder: BindingViewHolder<GameLauncher, LauncherItemBinding>
): View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {

        // Animates the holder's root view rather than v, the view whose focus changed.
        playAnimation(
            animationRes =
            if (hasFocus) R.anim.scale_secondary_focused_tv
            else R.anim.scale_secondary_unfocused_tv,
            holder.binding.root
        )
    }

}
