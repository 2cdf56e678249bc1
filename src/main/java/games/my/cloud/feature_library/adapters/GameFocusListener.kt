/*
 * When a game card gains focus, it gets the focused background and scales up. Then, unless the
 * row's RecyclerView is already smooth-scrolling, the row scrolls to bring the card toward the
 * left edge, and the adapter's onGoToAllClick runs. When the card loses focus, it scales back down
 * and its background is cleared. The RecyclerView is read through get(); if that returns null, no
 * scroll happens.
 */
package games.my.cloud.feature_library.adapters

import android.view.View
import ui.bindings.DetailBinding
import games.my.cloud.base.extentions.dpToPx
import games.my.cloud.base.extentions.playAnimation
import games.my.cloud.tv.R
import games.my.cloud.feature_library.adapters.GamesPagingAdapter as GameListAdapter
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

class GameFocusListener(
    val binding: DetailBinding,
    val categoryHolder: GameListAdapter
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        with(binding) {
            val game = iconView
            val rootView = root
            if (hasFocus) {
                game.setBackgroundResource(R.drawable.shape_card_focused)
                playAnimation(R.anim.scale_focused_tv, rootView)
                val locationYX = IntArray(2)
                rootView.getLocationOnScreen(locationYX)

                val isScrolling = categoryHolder.recyclerView.get()
                    ?.layoutManager
                    ?.isSmoothScrolling
                    ?: false
                if (!isScrolling) {
                    // Scroll the row so the focused card lines up with the left margin
                    categoryHolder.recyclerView.get()?.run {
                        // Example: if the card sits at x=300 px and 48 dp is 96 px, the row
                        // scrolls by 204 px over 50 ms.
                        smoothScrollBy(
                            locationYX[0] - dpToPx(48),
                            0,
                            FastOutSlowInInterpolator(),
                            50
                        )
                    }
                    categoryHolder.onGoToAllClick()
                }
            } else {
                playAnimation(R.anim.scale_unfocused_tv, rootView)
                game.background = null
            }
        }
    }
}
