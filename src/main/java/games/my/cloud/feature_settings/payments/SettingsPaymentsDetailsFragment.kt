/*
 * Shows the details of one payment as a list of rows. onViewCreated attaches the adapter, wires
 * the back arrow, asks the view model to load the id from the fragment arguments and pushes each
 * published row list into the adapter. Screen events come back through onScreenEvent: an Init
 * event reloads with its id, and an Error event goes to handleError together with the view model.
 */
package games.my.cloud.feature_settings.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import detailsadapter.PaymentDetailsAdapter
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_settings.databinding.FragmentPaymentsHistoryDetailsBinding
import javax.inject.Inject

class SettingsPaymentsDetailsFragment: HiltInjectedPaymentsDetailsFragment<FragmentPaymentsHistoryDetailsBinding>() {

    val vm: SettingsPaymentsDetailsViewModel by viewModels()

    public override val viewModel: SettingsPaymentsDetailsViewModel get() = vm

    /**
     * Read lazily on first use, so the arguments must be set before onViewCreated; a missing key
     * falls back to the given default.
     */
    val paymentId by lazy { requireArguments().getString("KEY_PAYMENT_ID", "") }

    @Inject
    lateinit var eventHandler: VmNavigation

    /** The navigation under the name that the click handlers use. */
    val navigation: VmNavigation get() = eventHandler

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPaymentsHistoryDetailsBinding
        get() = FragmentPaymentsHistoryDetailsBinding::inflate

    override fun onScreenEvent(screenEvent: PaymentsEvent) {
        when(screenEvent) {
            is PaymentsEvent.Error -> {
                handleError(screenEvent.throwable, vm)
            }
            is PaymentsEvent.Init -> {
                vm.loadScreenData(screenEvent.id)
            }
        }
    }

    private val adapter by lazy { PaymentDetailsAdapter() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.itemsList.adapter = adapter
        // Back arrow leaves the screen
        binding.navBack.setOnClickListener { requireActivity().onBackPressed() }
        vm.loadScreenData(paymentId)
        // Observing with viewLifecycleOwner stops adapter updates once the view is destroyed.
        vm.items.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
        }
    }

companion object {
    const val defaultPosition: Int = 0
}
}
