/*
 * Scales a category title's root view up when it gains focus and back down when it loses focus,
 * using the focused and unfocused scale animations.
 */
package games.my.cloud.feature_library.adapters

import android.view.View
import ui.bindings.TitleBinding
import games.my.cloud.base.extentions.playAnimation
import games.my.cloud.tv.R

class CategoryFocusListener(val binding: TitleBinding) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) = with(binding) {
        val categoryTitle = root
        if (hasFocus) {
            playAnimation(R.anim.scale_focused_tv, categoryTitle)
        } else {
            playAnimation(R.anim.scale_unfocused_tv, categoryTitle)
        }
    }
}
