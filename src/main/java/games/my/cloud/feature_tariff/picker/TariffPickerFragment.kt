/*
 * Shows the plan and hour pack picker. It wires the picker layout's views to TariffPickerViewModel
 * and turns the view model's purchase events into navigation or loading changes. onViewCreated
 * builds the three tabs and their focus listeners and sets up the snapping hour pack list and the
 * compose plans area. It then observes the view model's hour items, picked pack, loading flag and
 * banner flows before starting the load. handleEvents is where TariffPurchaseAction values are
 * acted on: most navigate, the loading ones toggle the progress bar, and a few call back into the
 * view model.
 */
package games.my.cloud.feature_tariff.picker

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.focus.FocusRequester
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import adapters.AdapterItem
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.dpToPx
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.loadRoundedCorners
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.feature_tariff.adapters.CenterSnapHelper
import games.my.cloud.feature_tariff.adapters.ItemSpacingDecoration
import games.my.cloud.feature_tariff.adapters.ScaleLayoutManager
import games.my.cloud.feature_tariff.adapters.TariffHourAdapterDelegate
import games.my.cloud.feature_tariff.databinding.FragmentTariffPickerBinding
import games.my.cloud.tv.R
import javax.inject.Inject
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch

/**
 * Plans and hourly packs. Three tabs: discount (a buy button for the promoted plan), hours (a
 * snapping list of hour packs with the chosen pack's price) and plans (cards drawn with compose).
 */
class TariffPickerFragment : TariffPickerBaseFragment<FragmentTariffPickerBinding, TariffPurchaseAction>() {

    @Inject
    lateinit var navigation: VmNavigation

    public override val viewModel: TariffPickerViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentTariffPickerBinding =
        FragmentTariffPickerBinding::inflate

    /** Tab views of the tab layout, in tab order: discount, hours, plans. */
    lateinit var tabDiscount: View
    lateinit var tabHours: View
    lateinit var tabPlans: View

    val focusRequesterDiscount = FocusRequester()
    val focusRequesterHeader = FocusRequester()
    private val focusRequesterMiddle = FocusRequester()

    /**
     * Created on first use and kept for the fragment's life, so the same adapter instance is set
     * on hoursList each time the view is made; the lambda it is given navigates up.
     */
    private val hoursAdapter by lazy { TariffHourAdapterDelegate { navigation.navigateUp() } }

    override fun handleEvents(baseEvent: TariffPurchaseAction) {
        when (baseEvent) {
            is TariffPurchaseAction.BuyDiscount -> navigation.navigate(
                R.id.action_global_tariffBuyFragment,
                bundleOf(ARG_URL to baseEvent.url, ARG_PLAN_ID to baseEvent.planId)
            )
            is TariffPurchaseAction.BuyOnWebTV -> navigation.navigate(R.id.action_global_buyTariffTVFragment)
            is TariffPurchaseAction.BuyOnWebWarning -> navigation.navigate(
                R.id.action_tariffCurrentFragment_to_buyOnWebFragment,
                bundleOf(ARG_PLAN_ID to baseEvent.planId)
            )
            // No in-app invoice payment here: the plan is bought on the web instead.
            is TariffPurchaseAction.BuySber -> navigation.navigate(
                R.id.action_tariffCurrentFragment_to_buyOnWebFragment,
                bundleOf(ARG_PLAN_ID to baseEvent.fallbackPlanId)
            )
            is TariffPurchaseAction.Error -> {
                // The progress bar is hidden before the error is handled, so it does not stay on
                // screen over the error.
                showLoading(false)
                handleError(baseEvent.throwable, viewModel)
            }
            TariffPurchaseAction.Finish, TariffPurchaseAction.Success -> navigation.navigateUp()
            TariffPurchaseAction.HideLoading, TariffPurchaseAction.Cancel -> showLoading(false)
            TariffPurchaseAction.Loading -> showLoading(true)
            // The load's marker, replayed by a retry: the screen loads again.
            TariffPurchaseAction.ScreenLoading -> viewModel.loadScreenData(resources)
            TariffPurchaseAction.OpenSupport -> navigation.navigate(R.id.helpFragment)
            TariffPurchaseAction.ShowRules -> Unit
            // Both select the first tab, which is the discount tab in the order onViewCreated adds
            // them.
            TariffPurchaseAction.ShowPromo, TariffPurchaseAction.ShowDiscount ->
                binding!!.tabLayout.getTabAt(0)?.select()
            TariffPurchaseAction.ConfirmHourPurchase -> viewModel.onBuyHourConfirmed()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding!!
        val tabs = binding.tabLayout
        // The order of this list sets the tab indices used below: 0 discount, 1 hours, 2 plans, so
        // DEFAULT_INDEX 1 opens the hours tab.
        listOf(R.string.discount_buy, R.string.tariff_action_select_tariff, R.string.tariff_action_change_tariff)
            .forEach { tabs.addTab(tabs.newTab().setText(it)) }
        tabDiscount = tabs.getTabAt(0)!!.view
        tabHours = tabs.getTabAt(1)!!.view
        tabPlans = tabs.getTabAt(2)!!.view
        tabDiscount.onFocusChangeListener = DiscountTabFocusListener(this)
        tabHours.onFocusChangeListener = HourlyTabFocusListener(this)
        tabPlans.onFocusChangeListener = PlansTabFocusListener(this)
        // Selection changes reach TabSelectionListener only from here on, so the select of
        // DEFAULT_INDEX at the end of this method is reported to it.
        tabs.addOnTabSelectedListener(TabSelectionListener(this))

        binding.navBack.setOnClickListener { navigation.navigateUp() }
        binding.navBack.setOnKeyListener(BackKeyListener(this))
        // The discount buy button is optional in the binding, so the listener is set only when the
        // layout has it.
        binding.button?.setOnClickListener { viewModel.onDiscountActionClicked() }
        // The hour pack buy button (ads.ClickDispatcher's last kind routes the same click here).
        binding.hourActionBuy.setOnClickListener { handleClick(this) }
        binding.loading.setOnClickListener(TariffPickerClickListener())

        // The hour packs' focus and key listeners scale and step through the list by ScaleLayoutManager's centre.
        binding.hoursList.layoutManager = ScaleLayoutManager(requireContext(), false)
        binding.hoursList.addItemDecoration(ItemSpacingDecoration())
        binding.hoursList.adapter = hoursAdapter
        // Each snap passes the centred pack's position to the view model, the same call the hour
        // items observer makes for the default pack.
        CenterSnapHelper { position -> viewModel.selectTariff(position) }.attachToRecyclerView(binding.hoursList)
        binding.hourlyContainer.setOnTouchListener(TouchForwardListener(this))

        binding.composeView.setContent {
            // The orientation is read when the content composes: landscape gets the focus
            // requesters and the root view, portrait gets the view's coroutine scope instead.
            if (resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                PickerFragmentLandscape(viewModel, requireContext().applicationContext, binding.root, focusRequesterHeader, focusRequesterMiddle)
            } else {
                PickerFragmentPortrait(viewModel, requireContext().applicationContext, viewLifecycleOwner.lifecycleScope)
            }
        }

        viewModel.hourItems.observe(viewLifecycleOwner) { items ->
            hoursAdapter.setItems(items.map { it as AdapterItem })
            // New items reset the choice. With 5 items the index is 1, and with 1 item min(1, 0)
            // gives 0. With no items min(1, -1) is -1, which coerceAtLeast lifts to 0.
            viewModel.selectTariff(DEFAULT_INDEX.coerceAtMost(items.size - 1).coerceAtLeast(0))
        }
        viewModel.pickerState.observe(viewLifecycleOwner) { hour ->
            binding.hourIcon.setImageResource(hour.iconRes)
            binding.hourIcon.alpha = hour.iconAlpha
            binding.hourPrice.text = hour.priceString
            binding.hourActionBuy.text = hour.actionText
        }
        viewModel.loading.observe(viewLifecycleOwner) { showLoading(it) }
        // The discount banner's image (the status's shared banner), above its texts.
        viewLifecycleOwner.lifecycleScope.launch {
            // A null URL leaves the banner as it was; otherwise the image loads with corners
            // rounded by 8dp converted to pixels.
            viewModel.userNameState.collect { url -> url?.let { binding.discountBanner.loadRoundedCorners(it, 8.dpToPx()) } }
        }
        // The discount banner's header, subheader and expiry text, under the discount tab's buy button.
        viewLifecycleOwner.lifecycleScope.launch {
            // combine emits only once each of the three flows has a value, then on every change.
            // Null parts are dropped, so header 'A', no subheader and expiry 'B' give 'A', a
            // newline, then 'B'.
            combine(viewModel.balanceState, viewModel.bonusState, viewModel.expiryState) { header, subheader, expiry ->
                listOfNotNull(header, subheader, expiry).joinToString("\n")
            }.collect { binding.discountInfo.text = it }
        }

        // The hours tab is selected first, and the load starts only after every observer and
        // collector above is attached.
        tabs.getTabAt(DEFAULT_INDEX)?.select()
        viewModel.loadScreenData(resources)
    }

    private fun showLoading(isLoading: Boolean) {
        // The ?. calls do nothing when binding or its loading view is null.
        binding?.loading?.setVisible(isLoading)
    }

    companion object {
        /** The tab and hour pack chosen when the screen opens. */
        const val DEFAULT_INDEX = 1

        private const val ARG_URL = "ARG_URL"
        private const val ARG_PLAN_ID = "ARG_PLAN_ID"

        /** The hour pack buy button (ClickDispatcher's last kind). */
        @JvmStatic
        fun handleClick(fragment: TariffPickerFragment) {
            // The @JvmStatic above makes this callable from Java as a static method of
            // TariffPickerFragment, without going through the companion.
            fragment.viewModel.onBuyHourClicked()
        }
    }
}
