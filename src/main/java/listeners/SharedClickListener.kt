package listeners

import android.view.View
import games.my.cloud.feature_library.adapters.Game
import games.my.cloud.feature_library.adapters.GameViewHolder

/**
 * A click listener shared by list rows; [kind] tells which row it serves. Kind 2 is the library's
 * game card: the click hands the game's id to the holder's callback.
 */
class SharedClickListener(
    private val kind: Int,
    private val holder: Any,
    private val item: Any,
) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            2 -> (holder as GameViewHolder).onGameClicked((item as Game).id)
        }
    }
}
