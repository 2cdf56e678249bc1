/*
 * Handles focus changes by type. Type 0 tells target, a VkAuthExtendedEditText, to update its
 * clear button. Any other type treats target as a ProgressItemBinding and styles its card.
 */
package com.vk.auth.ui

import android.view.View
import games.my.cloud.base.extentions.playAnimation
import games.my.cloud.tv.R
import progress.ProgressItemBinding

class FocusChangeDispatcher(
    private val target: Any,
    private val type: Int
) : View.OnFocusChangeListener {

    override fun onFocusChange(v: View, hasFocus: Boolean) {
        when (type) {
            0 -> (target as VkAuthExtendedEditText).updateClearButton(hasFocus)
            else -> {
                (target as ProgressItemBinding).run {
                    // On focus the card gets the focused background and scales up. On losing focus
                    // it scales back and drops its background.
                    if (hasFocus) {
                        cardView.setBackgroundResource(R.drawable.shape_card_focused)
                        playAnimation(R.anim.scale_focused_tv, root)
                    } else {
                        playAnimation(R.anim.scale_unfocused_tv, root)
                        cardView.background = null
                    }
                    Unit
                }
            }
        }
    }
}
