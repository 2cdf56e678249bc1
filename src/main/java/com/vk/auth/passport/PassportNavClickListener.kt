/*
 * Dispatches a click by type code. Type 0 hands the clicked view to a Function1's d. Type 1
 * notifies a leaderboard invite row's listener. Any other value sends a reward prompt to the
 * tariff picker.
 */
package com.vk.auth.passport

import android.view.View
import com.vk.superapp.browser.ui.leaderboard.VkLeaderboardAdapter
import games.my.cloud.feature_game_open.reward.RewardAskFragment
import games.my.cloud.tv.R
import core.provider2.Function1

class PassportNavClickListener(
    val target: Any,
    val type: Int
) : View.OnClickListener {

    @Suppress("UNCHECKED_CAST")
    override fun onClick(view: View) {
        when (this.type) {
            0 -> {
                val action = target as Function1<Any, Any>
                action.d(view)
            }
            1 -> {
                val holder = target as VkLeaderboardAdapter.InviteViewHolder
                holder.inviteFriendsClickListener.onInviteFriendsClick()
            }
            else -> {
                val rewardFragment = target as RewardAskFragment
                // rewardRequested is set false before leaving for the tariff picker; the
                // reward-loading path in PassportActionClickListener navigates without touching
                // it.
                rewardFragment.viewModel.rewardRequested = false
                val navigation = rewardFragment.navigation
                navigation.navigate(
                    R.id.action_rewardAskFragment_to_tariffPickerFragment
                )
            }
        }
    }
}
