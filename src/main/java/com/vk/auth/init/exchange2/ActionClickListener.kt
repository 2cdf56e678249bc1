/*
 * Handles two kinds of click, chosen by kind, which decides how owner and payload are cast. Kind 0
 * treats owner as a user row and payload as its user. It records a drop-account tap with the
 * exchange presenter, then shows a delete confirmation dialog whose confirm action gets both the
 * fragment and that user. Any other kind treats owner as a game card fragment and asks its view
 * model to launch the first launcher's game.
 */
package com.vk.auth.init.exchange2

import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.dto.auth.UserItem
import games.my.cloud.feature_game_open.adapters.GameLauncher
import games.my.cloud.feature_game_open.game_card.GameCardFragment
import games.my.cloud.tv.R

internal class ActionClickListener(
    val kind: Int,
    val owner: Any,
    val payload: Any,
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        // If owner or payload does not match the kind, the cast throws ClassCastException on
        // click, not when the listener is built.
        when (this.kind) {
            0 -> {
                val holder = this.owner as UserViewHolder
                val user = this.payload as UserItem
                val fragment = (holder.callback as ExchangeLoginFragment2.AdapterCallback).fragment
                (fragment.presenter as ExchangeLoginPresenter2).trackEvent(
                    SchemeStatSak.TypeRegistrationItem.EventType.DROP_ACCOUNT_TAP
                )
                fragment.showDialog(
                    fragment.getString(R.string.vk_auth_exchange_delete_dialog_title),
                    fragment.getString(R.string.vk_auth_exchange_delete_dialog_subtitle),
                    fragment.getString(R.string.vk_ok),
                    ExchangeLoginFragment2.ConfirmDeleteAction(fragment, user),
                    fragment.getString(R.string.vk_auth_exchange_delete_dialog_cancel)
                )
            }
            else -> {
                val fragment = this.owner as GameCardFragment
                val games = this.payload as List<*>
                // Only the first entry is used, and an empty list throws IndexOutOfBoundsException
                // here.
                val gameId = (games.get(0) as GameLauncher).gameId
                fragment.viewModel.launchGame(gameId)
            }
        }
    }
}
