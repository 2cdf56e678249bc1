/*
 * Adapter over one object for three callbacks. One is a listener event that reports the player's
 * available commands. One is an Rx function that applies the object as a one-argument function and
 * casts the result to Boolean. The last is an overlay menu toggle that sets the activity's
 * keyboard flag, swaps the menu icon and then calls updateMenuState.
 */
package com.google.android.exoplayer2

import com.google.android.exoplayer2.util.ListenerSet
import games.my.cloud.feature_player.PlayKeyCloudActivity
import games.my.cloud.tv.R
import net.dranevik.android.OverlayMenu
import core.provider2.Function1

class z_2(
    private val activity: Any,
) :
    ListenerSet.Event<Any>,
    io.reactivex.rxjava3.functions.Function<Any?, Any?>,
    OverlayMenu.ToggleCallback {
    override fun invoke(listener: Any) {
        val player = activity as Player
        ((listener as Player.Listener).onAvailableCommandsChanged(player.availableCommands))
    }

    override fun apply(t: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        return (activity as Function1<Any?, Any?>).d(t) as Boolean?
    }

    override fun onToggle(enabled: Boolean) {
        val cloudActivity = activity as PlayKeyCloudActivity
        cloudActivity.keyboardEnabled = enabled
        val menuBinding = cloudActivity.menuBinding
        // The icon swap is skipped when menuBinding is null, but the flag assignment and
        // updateMenuState run either way.
        if (menuBinding != null) {
            val keyIcon = menuBinding.menuKeyboard
            if (enabled) {
                keyIcon.setImageResource(R.drawable.ic_playkey_menu_key_on)
            } else {
                keyIcon.setImageResource(R.drawable.ic_playkey_menu_key_off)
            }
        }

        // Runs last, after both the flag and the icon have been updated.
        cloudActivity.updateMenuState()
    }
}
