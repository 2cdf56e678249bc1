/*
 * Installs the no-op about bind step as the holder's onBind callback, so binding an about row
 * changes no views.
 */
package games.my.cloud.feature_onboarding.adapters

import app.ui.binding3.DividerBinding
import app.ui.binding2.BindingViewHolder
import core.provider2.Function1

object OnboardingAboutBinder : Function1<BindingViewHolder<OnboardingAboutItem, DividerBinding>, Unit> {

    override fun invoke(holder: BindingViewHolder<OnboardingAboutItem, DividerBinding>) {
        holder.onBind = OnboardingAboutBindBlock::invoke
    }
}
