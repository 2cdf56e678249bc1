package games.my.cloud.feature_onboarding

import android.view.View
import onboarding.OnboardingStore

/**
 * The onboarding's "next" button (kind 4 of the app's shared click listener): on the last page the
 * onboarding is marked shown and finishes, otherwise the next page opens. With no pages yet,
 * page 0 counts as the last.
 */
class OnboardingNextClickListener(private val target: OnboardingFragment, @Suppress("UNUSED_PARAMETER") type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val model = target.viewModel
        val list = model.pages.value
        val isLastPage = model.currentPage == (if (list != null) list.size - 1 else 0)
        if (isLastPage) {
            model.onboardingPrefs.setShown()
            model.events.value = OnboardingEvent.Finish
        } else {
            model.events.value = OnboardingEvent.NextPage
        }
    }
}

/** Marks the onboarding shown (the store's clear ends it, as on TV). */
fun OnboardingStore.setShown() = clear()
