/*
 * When a tag chip gains or loses focus, plays the same focused or unfocused scale animation that
 * the launcher tiles use.
 */
package games.my.cloud.feature_game_open.adapters

import android.view.View
import app.ui.binding2.BindingViewHolder
import games.my.cloud.base.extentions.playAnimation
import games.my.cloud.tv.R
import databinding.TagItemBinding

class TagFocusListener(
    private val holder: BindingViewHolder<Tag, TagItemBinding>
): View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {

        // Targets the holder's root view, not v.
        playAnimation(
            animationRes =
            if (hasFocus) R.anim.scale_secondary_focused_tv
            else R.anim.scale_secondary_unfocused_tv,
            holder.binding.root
        )
    }

}
