/*
 * Fills an everywhere row from its item's resource IDs: the icon image, the title text and the
 * subtitle text.
 */
package games.my.cloud.feature_onboarding.adapters

import app.ui.binding3.TextImageBinding
import app.ui.binding2.BindingViewHolder
import core.provider2.Function0
import games.my.cloud.base.extentions.loadResource

class OnboardingEverywhereBindBlock(private val holder: BindingViewHolder<OnboardingEverywhereItem, TextImageBinding>) :
    Function0<Unit> {

    override fun invoke() {
        // The block keeps only the holder and fetches the item through it at bind time.
        holder.binding.icon.loadResource(holder.requireItem().iconRes)
        holder.binding.title.setText(holder.requireItem().titleRes)
        holder.binding.subtitle.setText(holder.requireItem().subtitleRes)
    }

}
