package kd

import android.view.View
import games.my.cloud.feature_game_open.only_mail.OnlyMailFragment
import games.my.cloud.tv.R

/** "Show plans" of the game-not-in-plan dialog ([kind] 4): opens the plan picker. */
class PlansClickListener(private val target: Any, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        (target as OnlyMailFragment).viewModelFactory.navigate(R.id.action_onlyMailFragment_to_tariffPickerFragment)
    }
}
