package ads

import android.view.View
import androidx.core.os.bundleOf
import games.my.cloud.feature_game_open.only_mail.OnlyMailFragment
import games.my.cloud.tv.R

/**
 * "Show available games" of the game-not-in-plan dialog ([kind] 5): opens the search with the
 * publisher's own launcher checked.
 */
class GamesClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        (target as OnlyMailFragment).viewModelFactory.navigate(
            R.id.action_onlyMailFragment_to_filterFragment,
            bundleOf("onlyMail" to true)
        )
    }
}
