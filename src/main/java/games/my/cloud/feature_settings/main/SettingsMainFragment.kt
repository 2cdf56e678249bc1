/*
 * Hosts the settings main screen: a list of setting items plus an offerwall banner, with every
 * item click sent to the view model by string key. The view model reports a SettingsMainState, and
 * handleEvents turns each state into a destination. The destination is either a fragment swapped
 * into the side section when the two-pane layout provides it, or a navigation action otherwise.
 * onViewCreated wires the adapter and click listeners, calls loadScreen, and starts coroutines on
 * the view lifecycle scope. Those coroutines handle deep-link events, the list, the title, banner
 * visibility and the banner's Compose content.
 */
package games.my.cloud.feature_settings.main

import adapters.SettingsListAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.clickable
import androidx.compose.ui.Modifier
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import config.FeatureFlags
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.BaseNavigation
import games.my.cloud.base.UiEvent
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.feature_offerwall.main.OfferwallFragment
import games.my.cloud.feature_settings.databinding.FragmentSettingsMainBinding
import games.my.cloud.feature_settings.notifications.NotificationsSettingsFragment
import games.my.cloud.feature_settings.payments.SettingsPaymentsFragment
import games.my.cloud.feature_settings.profile.ProfileFragment
import games.my.cloud.feature_settings.sessions.SettingsSessionsFragment
import games.my.cloud.feature_settings.ui.OfferwallBannerView
import games.my.cloud.feature_settings.ui.RegularOfferwallBannerView
import games.my.cloud.feature_tariff.current.TariffCurrentFragment
import games.my.cloud.tv.R
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

@AndroidEntryPoint
class SettingsMainFragment : HiltSettingsMainFragment() {

    /**
     * Has no initializer here, so it must be assigned before onViewCreated or handleEvents run, or
     * the first access throws UninitializedPropertyAccessException.
     */
    lateinit var navigation: VmNavigation

    /**
     * The viewModels delegate scopes the view model to this fragment, so it survives view
     * recreation and configuration changes.
     */
    private val viewModelProvider by viewModels<SettingsMainViewModel>()
    /**
     * Created on first access in onViewCreated and kept for the fragment's lifetime, so a
     * recreated view reuses the same adapter instance. Item clicks reach onSettingsItemClicked.
     */
    private val adapter by lazy {
        SettingsListAdapter(viewModel::onSettingsItemClicked)
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentSettingsMainBinding
        get() = FragmentSettingsMainBinding::inflate
    /**
     * Exposes the delegate-backed instance so the base class and handleError receive the same view
     * model.
     */
    public override val viewModel: SettingsMainViewModel
        get() = viewModelProvider

    /**
     * Most states reuse one pattern: if binding.settingSection exists, the matching fragment
     * replaces the side section's contents, otherwise a navigation action opens it full screen.
     */
    override fun handleEvents(screenEvent: SettingsMainState) {
        when (val e = screenEvent) {
            is SettingsMainState.Error -> handleError(e.throwable, viewModel)
            // Loading always opens the logout dialog through navigation, whatever the layout.
            SettingsMainState.Loading -> navigation.navigate(R.id.action_settingsMainFragment_to_logoutDialogFragment)
            SettingsMainState.Disabled -> {
                // The side section exists only in the two-pane layout; otherwise navigate to a separate screen
                val settingSection = binding.settingSection
                if (settingSection != null) {
                    // replace removes whatever fragment the section currently holds, so repeated
                    // clicks do not stack. No addToBackStack call is made, so Back does not
                    // restore the previous pane. bundleOf() passes empty arguments.
                    parentFragmentManager.beginTransaction()
                        .replace(settingSection.id, SettingsSessionsFragment::class.java, bundleOf())
                        .commit()
                } else {
                    navigation.navigate(R.id.action_settingsMainFragment_to_settingsSessionsFragment)
                }
            }
            SettingsMainState.Refreshing -> {
                val settingSection = binding.settingSection
                if (settingSection != null) {
                    parentFragmentManager.beginTransaction()
                        .replace(settingSection.id, SettingsPaymentsFragment::class.java, bundleOf())
                        .commit()
                } else {
                    navigation.navigate(R.id.action_settingsMainFragment_to_settingsPaymentsFragment)
                }
            }
            SettingsMainState.Saving -> {
                val settingSection = binding.settingSection
                if (settingSection != null) {
                    parentFragmentManager.beginTransaction()
                        .replace(settingSection.id, ProfileFragment::class.java, bundleOf())
                        .commit()
                } else {
                    navigation.navigate(R.id.action_settingsMainFragment_to_profileFragment)
                }
            }
            // Saved always navigates to the promo code screen, even in the two-pane layout.
            SettingsMainState.Saved -> navigation.navigate(R.id.action_settingsMainFragment_to_promoCodeFragment)
            SettingsMainState.Ready -> {
                val settingSection = binding.settingSection
                if (settingSection != null) {
                    parentFragmentManager.beginTransaction()
                        .replace(settingSection.id, TariffCurrentFragment::class.java, bundleOf())
                        .commit()
                } else {
                    navigation.navigate(R.id.action_settingsMainFragment_to_tariffCurrentFragment)
                }
            }
            SettingsMainState.Content -> {
                val settingSection = binding.settingSection
                if (settingSection != null) {
                    parentFragmentManager.beginTransaction()
                        .replace(settingSection.id, NotificationsSettingsFragment::class.java, bundleOf())
                        .commit()
                } else {
                    navigation.navigate(R.id.action_settingsMainFragment_to_settingsNotificationsFragment)
                }
            }
            SettingsMainState.Empty -> {
                val settingSection = binding.settingSection
                if (settingSection != null) {
                    parentFragmentManager.beginTransaction()
                        .replace(settingSection.id, OfferwallFragment::class.java, bundleOf())
                        .commit()
                } else {
                    navigation.navigate(R.id.action_settingsMainFragment_to_offerwallFragment)
                }
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
    /**
     * Order matters: the adapter is attached before items are observed, and click listeners exist
     * before loadScreen runs. The items LiveData delivers its latest value on observe, so list
     * data set during loadScreen is not lost.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.settingsList.adapter = adapter
        val hideOfferwall = FeatureFlags.hideOfferwall
        if (!hideOfferwall) {
            binding.appBarFake.setOnClickListener { viewModel.onSettingsItemClicked("OFFERWALL") }
        }
        binding.copyright.setVisible(!hideOfferwall)
        viewModel.loadScreen()

        // Each navigation event is checked against the current uiState. A notifications or
        // offerwall deep link replays the matching item click and then pops the back stack. When
        // uiState is null, canNavigateBack is called and its result is ignored.
        viewLifecycleOwner.lifecycleScope.launch {
            navigation.eventFlow.map { it }.onEach { event ->
                if (navigation.uiState.value != null) {
                    // uiState.value is read a second time here, so it reflects the state at that
                    // moment, not the value checked just above.
                    when (navigation.uiState.value) {
                        BaseNavigation.Companion.SUPPORTED_EVENTS.NotificationsDeepLink -> {
                            viewModel.onSettingsItemClicked("NOTIFICATIONS")
                            navigation.popBackStack()
                        }
                        BaseNavigation.Companion.SUPPORTED_EVENTS.OfferwallDeepLink -> {
                            viewModel.onSettingsItemClicked("OFFERWALL")
                            navigation.popBackStack()
                        }
                        else -> {}
                    }
                } else {
                    navigation.canNavigateBack()
                }
            }.collect()
        }

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed,
        // avoiding writes to a stale binding.
        viewModel.items.observe(viewLifecycleOwner) { list ->
            adapter.submitList(list)
        }

        if (!hideOfferwall) {
            viewLifecycleOwner.lifecycleScope.launch {
                // The emitted value becomes the title text. flowWithLifecycle only collects while
                // the view lifecycle is at least STARTED.
                viewModel.userIdFlow.onEach { email ->
                    binding.title.text = email
                }.flowWithLifecycle(viewLifecycleOwner.lifecycle).collect()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Runs for the whole view lifecycle scope. Each true emission shows the banner and
            // calls isIntroOfferwallDone again; false only hides it.
            viewModel.offerwallVisibleFlow.onEach {
                binding.offerwallBanner.setVisible(it)
                if(it)
                    viewModel.isIntroOfferwallDone()
            }.collect()
        }

        // launchWhenStarted suspends collection while the view is below STARTED.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.introOfferwallFlow.onEach {
                binding.offerwallBanner.run {
                    // setContent replaces the banner's composition on every emission. For example,
                    // true then false swaps the intro banner for the regular one, while null
                    // renders nothing.
                    setContent {
                        when (it) {
                            null -> {}
                            // Both banner variants send the same "OFFERWALL" click as the fake app
                            // bar.
                            true -> OfferwallBannerView(modifier = Modifier.clickable(
                                enabled = true,
                                onClick = {
                                    viewModel.onSettingsItemClicked("OFFERWALL")
                                }
                            ))
                            false -> RegularOfferwallBannerView(modifier = Modifier.clickable(
                                enabled = true,
                                onClick = {
                                    viewModel.onSettingsItemClicked("OFFERWALL")
                                }
                            ))
                        }
                    }
                }
            }.collect()
        }
    }
}
