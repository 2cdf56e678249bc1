/*
 * Holds onboarding state that outlives the fragment's view: the page list, the selected page index
 * and the action button title, which the fragment reads and writes. Errors become
 * OnboardingEvent.Error events.
 */
package games.my.cloud.feature_onboarding

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import adapters.AdapterItem
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_onboarding.OnboardingFragment.Companion.defaultIndex
import games.my.cloud.feature_onboarding.adapters.OnboardingAboutItem
import games.my.cloud.feature_onboarding.adapters.OnboardingEmptyItem
import games.my.cloud.feature_onboarding.adapters.OnboardingEverywhereItem
import games.my.cloud.feature_onboarding.adapters.OnboardingSimpleItem
import games.my.cloud.tv.R
import javax.inject.Inject
import onboarding.OnboardingStore

class OnboardingViewModel @Inject constructor(
    val resources: Resources,
    private val onboardingRepository: OnboardingStore,
) : BaseViewModel<OnboardingEvent>() {

    /**
     * Written by the fragment on every page selection and read back in onViewCreated to restore
     * the pager; starts at the first page.
     */
    var currentPage: Int = defaultIndex
    override val errorHandler = { th: Throwable -> events.value = OnboardingEvent.Error(th) }

    /**
     * Set directly by the fragment's page callback; title exposes it read-only to the button
     * observer.
     */
    val mutableTitle = MutableLiveData<String>()
    val title: LiveData<String> = mutableTitle

    /**
     * Starts with five pages in display order, so the last index is 4 and the button on that page
     * reads OK.
     */
    val mutablePages = MutableLiveData<List<AdapterItem>>(
        listOf(
            OnboardingAboutItem,
            OnboardingEmptyItem,
            OnboardingEverywhereItem(),
            OnboardingSimpleItem(
                titleRes = R.string.onboarding_controllers_title,
                iconRes = R.drawable.onboarding_controllers
            ),
            OnboardingSimpleItem(
                titleRes = R.string.onboarding_wifi_title,
                iconRes = R.drawable.onboarding_network
            )
        )
    )
    val pages: LiveData<List<AdapterItem>> = mutablePages

    /** The store that keeps whether the onboarding was shown (its next button marks it). */
    val onboardingPrefs: OnboardingStore get() = onboardingRepository
}
