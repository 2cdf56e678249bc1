/*
 * Creates one everywhere bind block per holder and installs its invoke as that holder's onBind, so
 * a later bind fills that holder's own views.
 */
package games.my.cloud.feature_onboarding.adapters

import app.ui.binding3.TextImageBinding
import app.ui.binding2.BindingViewHolder
import core.provider2.Function1

object OnboardingEverywhereBinder :
    Function1<BindingViewHolder<OnboardingEverywhereItem, TextImageBinding>, Unit> {

    override fun invoke(holder: BindingViewHolder<OnboardingEverywhereItem, TextImageBinding>) {
        holder.onBind = OnboardingEverywhereBindBlock(holder)::invoke
    }
}
