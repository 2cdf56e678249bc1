/*
 * Shows a dialog for picking a tariff type and connects it to billing. When the view is created it
 * makes the view model the billing delegate, asks for product info and binds price and loading
 * data from the view model into the layout. Screen events come back through handleScreenEvent,
 * which logs errors, forwards purchases to the view model or navigates to the buy URL or the
 * library.
 */
package games.my.cloud.feature_tariff.type_picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import games.my.cloud.base.UiEvent
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.feature_tariff.databinding.FragmentTariffTypePickerBinding
import games.my.cloud.feature_tariff.picker.TariffInfoData
import games.my.cloud.tv.R
import games.my.mrgs.billing.MRGSBilling
import games.my.mrgs.billing.MRGSBillingEntities
import javax.inject.Inject
import timber.log.Timber

class TariffTypePickerFragment : TariffTypePickerBaseDialog() {

    @Inject
    lateinit var navigation: VmNavigation

    // region ViewModel
    private val viewModelLazy by viewModels<TypeViewModel>()

    /**
     * Overrides the base property publicly, and each read resolves the lazy viewModels delegate.
     */
    public override val viewModel: TypeViewModel get() = viewModelLazy
    // endregion

    override val bindingInflater = FragmentTariffTypePickerBinding::inflate

    override fun handleScreenEvent(screenEvent: UiEvent) {
        (screenEvent as PickerEvent).run {
            when (this) {
                is PickerEvent.Error -> Timber.e(throwable)
                is PickerEvent.Buy -> viewModel.buyPlanClicked(planId)
                is PickerEvent.OpenBuyUrl ->
                    navigation.navigateDefault(R.id.action_tariffTypePickerFragment_to_tariffBuyFragment,
                        bundleOf("ARG_URL" to url))
                // Finished is matched by equality, not by type, because it is a single object.
                PickerEvent.Finished ->
                    navigation.navigateDefault(R.id.action_global_libraryFragment)
            }
        }
    }

    // region Override
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The !! throws if the base returns no view.
        val res = super.onCreateView(inflater, container, savedInstanceState)!!

        // The fragment must receive a TariffInfoData under the key "info", or this throws.
        val data = requireArguments().getParcelable<TariffInfoData>("info")!!

        with(MRGSBilling.getInstance()) {
            // The delegate is set before the availability check, so it stays set even when billing
            // is unsupported.
            setDelegate(viewModel)
            if (!isBillingAvailable(requireContext())) {
                Toast.makeText(requireContext(), "Billing is not supported", Toast.LENGTH_LONG).show()
                // This leaves only the billing block, so the click listeners and observers below
                // are still attached.
                return@with
            }

            // The hour product is requested as "cons", while month and year are both requested as
            // "subs".
            val request = MRGSBillingEntities.MRGSBankProductsRequest().apply {
                add(listOf(data.hourId), "cons")
                add(listOf(data.monthId, data.yearId), "subs")
            }
            requestProductsInfo(request)
        }

        binding.bgHour.setOnClickListener(BuyPlanClickListener(this, data))
        binding.loadingBg.setOnClickListener(TariffTypePickerClickListener())

        viewModel.minutesPrice.observe(this) { binding.hourValueFix.text = it }
        viewModel.basePrice.observe(this) { binding.monthValueFix.text = it }
        viewModel.annualPrice.observe(this) { binding.yearValueFix.text = it }
        // A single loading flag shows or hides both the overlay and the spinner together.
        viewModel.loading.observe(this) {
            binding.loadingBg.setVisible(it)
            binding.loading.setVisible(it)
        }

        return res
    }
    // endregion

    companion object {
        /** Read by TariffTypePickerClickListener (the loading overlay's click that changes nothing). */
        const val NO_ARG = 0
    }
}
