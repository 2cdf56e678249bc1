/*
 * Installs a new games bind block as each holder's onBind, so every bind recomputes the scale and,
 * when needed, starts the pan again.
 */
package games.my.cloud.feature_onboarding.adapters

import app.ui.binding3.ImageBinding
import app.ui.binding2.BindingViewHolder
import core.provider2.Function1

object OnboardingGamesBinder : Function1<BindingViewHolder<OnboardingEmptyItem, ImageBinding>, Unit> {

    override fun invoke(holder: BindingViewHolder<OnboardingEmptyItem, ImageBinding>) {
        holder.onBind = OnboardingGamesBindBlock(holder)::invoke
    }
}
