/*
 * Handles a tap on a whole row, keyed by kind. Kind 0 passes the tapped user to the exchange
 * presenter's returnToAccount, tagged as the avatar-button element. Any other kind shows the game
 * card's launcher panel and sets up its launch button, so the game starts only on a second tap.
 */
package com.vk.auth.init.exchange2

import android.view.View
import bindings.GameCardBinding
import com.vk.auth.main.AuthStatSender
import com.vk.superapp.api.dto.auth.UserItem
import games.my.cloud.feature_game_open.game_card.GameCardFragment

class ClickListener(val kind: Int, val owner: Any, val payload: Any) : View.OnClickListener {
    override fun onClick(v: View) {
        when (this.kind) {
            0 -> {
                val holder = this.owner as UserViewHolder
                val user = this.payload as UserItem
                val callback = holder.callback as ExchangeLoginFragment2.AdapterCallback
                (callback.fragment.presenter as ExchangeLoginPresenter2).returnToAccount(user, AuthStatSender.Element.AVATAR_BUTTON)
            }
            else -> {
                val fragment = this.owner as GameCardFragment
                // The panel is made visible and faded to full alpha when present. The launch
                // button then gets an ActionClickListener of kind 1, which takes its launch
                // branch. viewBinding is force-unwrapped, so a click after the binding is cleared
                // throws.
                val games = this.payload as List<*>
                (fragment.viewBinding!! as GameCardBinding).launcherPanel?.visibility = View.VISIBLE
                (fragment.viewBinding!! as GameCardBinding).launcherPanel?.animate()?.alpha(1.0f)
                (fragment.viewBinding!! as GameCardBinding).launchButton.setOnClickListener(ActionClickListener(1, fragment, games))
            }
        }
    }
}
