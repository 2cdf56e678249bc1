/*
 * Scales the game card fragment's play button up when the watched view gains focus and back down
 * when it loses focus, reading the binding afresh at each event.
 */
package games.my.cloud.feature_game_open.game_card

import android.view.View
import games.my.cloud.base.extentions.playAnimation
import games.my.cloud.tv.R

class GameCardFocusListener(private val fragment: GameCardFragment) :
    View.OnFocusChangeListener {
    override fun onFocusChange(view: View, hasFocus: Boolean) {
        if (hasFocus) {
            fragment.binding.actionPlay.playAnimation(R.anim.scale_primary_focused_tv)
        } else {
            fragment.binding.actionPlay.playAnimation(R.anim.scale_primary_unfocused_tv)
        }
    }
}
