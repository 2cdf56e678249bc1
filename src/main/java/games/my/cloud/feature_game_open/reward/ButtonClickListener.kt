package games.my.cloud.feature_game_open.reward

import android.view.View
import androidx.fragment.app.Fragment
import games.my.cloud.feature_settings.payment_picker.PaymentPickerFragment
import games.my.cloud.tv.R

class ButtonClickListener(
    private val owner: Fragment,
    private val type: Int,
) : View.OnClickListener {

    // Type 0 is the reward screen's library button; any other type belongs to the payment picker.
    override fun onClick(v: View?) {
        // The cast is checked only on click, so a wrong owner/type pair throws ClassCastException
        // then, not at construction.
        when (type) {
            0 -> (owner as RewardSuccessFragment).navigation.navigateDefault(
                R.id.action_global_libraryFragment
            )
            else -> (owner as PaymentPickerFragment).deleteCard(false)
        }
    }
}
