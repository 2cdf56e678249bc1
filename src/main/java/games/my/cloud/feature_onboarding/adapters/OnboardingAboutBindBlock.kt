/*
 * A bind step for the about row that does nothing; invoking it just returns Unit.
 */
package games.my.cloud.feature_onboarding.adapters

import core.provider2.Function0

object OnboardingAboutBindBlock : Function0<Unit> {

    override fun invoke() = Unit
}
