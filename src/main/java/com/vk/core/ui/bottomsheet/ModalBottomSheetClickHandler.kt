/*
 * Routes a click to one of four actions. Each action casts target to a specific class, so type and
 * target must match or the cast throws ClassCastException.
 */
package com.vk.core.ui.bottomsheet

import android.view.View
import com.vk.superapp.ui.VkTextFieldView
import games.my.cloud.feature_game_open.databinding.FragmentGameCardBinding as GameCardBinding
import games.my.cloud.feature_game_open.game_card.GameCardFragment
import games.my.cloud.feature_player.PlayKeyCloudActivity

// One click handler shared by several views; [type] selects the action.
class ModalBottomSheetClickHandler(
    private val target: Any,
    private val type: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                (target as ModalBottomSheetDialog).run {
                    // cancel() runs only when onCancelAction is null or its call returns null.
                    onCancelAction?.invoke() ?: cancel()
                }
            }

            1 -> {
                val textField = target as VkTextFieldView
                // Passes the field's current value to its click listener, if one is set.
                textField.clickListener?.invoke(textField.value)
            }

            2 -> {
                val fragment = target as GameCardFragment
                val player = fragment.player
                // Acts only when a player exists and is not playing: it shows the buffering bar,
                // starts playback and hides the play button.
                if (player != null && !player.isPlaying()) {
                    fragment.binding!!.bufferingBar.visibility = View.VISIBLE
                    player.playWhenReady = true
                    player.playWhenReady = true
                    fragment.binding!!.videoPlay.visibility = View.GONE
                }
            }

            else -> {
                // Any type other than 0, 1 or 2 lands here and sets the configurator to the
                // opposite of configuratorEnabled.
                val target1 = target as PlayKeyCloudActivity
                target1.menu.toggleConfigurator(!target1.configuratorEnabled)
            }
        }
    }
}
