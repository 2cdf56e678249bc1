/*
 * Installs a simple bind block as each holder's onBind, tying that block to the holder whose views
 * it fills.
 */
package games.my.cloud.feature_onboarding.adapters

import bindings.ImageTextBinding
import app.ui.binding2.BindingViewHolder
import core.provider2.Function1

object OnboardingSimpleBinder :
    Function1<BindingViewHolder<OnboardingSimpleItem, ImageTextBinding>, Unit> {

    override fun invoke(holder: BindingViewHolder<OnboardingSimpleItem, ImageTextBinding>) {
        holder.onBind = OnboardingSimpleBindBlock(holder)::invoke
    }
}
