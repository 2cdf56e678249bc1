/*
 * Fills a simple row by loading the item's icon resource into the image and setting the title text
 * from a string resource.
 */
package games.my.cloud.feature_onboarding.adapters

import bindings.ImageTextBinding
import app.ui.binding2.BindingViewHolder
import core.provider2.Function0
import games.my.cloud.base.extentions.loadResource

class OnboardingSimpleBindBlock(private val holder: BindingViewHolder<OnboardingSimpleItem, ImageTextBinding>) :
    Function0<Unit> {

    override fun invoke() {
        holder.binding.image.loadResource(holder.requireItem().iconRes)
        holder.binding.title.setText(holder.requireItem().titleRes)
    }

}
