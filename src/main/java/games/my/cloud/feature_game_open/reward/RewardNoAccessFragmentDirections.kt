package games.my.cloud.feature_game_open.reward

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import games.my.cloud.tv.R

/** The no-access screen's navigation actions (the Safe-Args form its fragment uses). */
object RewardNoAccessFragmentDirections {
    fun actionRewardNoAccessFragmentToGamesLibFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_rewardNoAccessFragment_to_gamesLibFragment)
}
