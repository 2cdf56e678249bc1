/*
 * Shows the payment history screen as one list: header rows from the view model come first, then
 * the paged payment history. Tapping a payment opens its details, and either header action opens
 * the payment picker. Tablets use fragment transactions or a dialog for these, while other devices
 * use navigation actions. Once paging has finished, a load-state listener stores whether the
 * history is empty in loadingFlag. It also adds or removes the history title row. loadingFlagData
 * then switches between the empty placeholder and the list.
 */
package games.my.cloud.feature_settings.payments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.ConcatAdapter
import adapters.PaymentHeaderAdapter
import adapters.PaymentHistoryAdapter
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.BaseFragment
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.feature_settings.adelegates.PaymentHistoryHeaderItem
import games.my.cloud.feature_settings.databinding.FragmentPaymentsHistoryBinding
import games.my.cloud.feature_settings.payment_picker.PaymentPickerFragment
import games.my.cloud.tv.R
import javax.inject.Inject

@AndroidEntryPoint
class SettingsPaymentsFragment :
    HiltInjectedPaymentsFragment<FragmentPaymentsHistoryBinding, PaymentsState>() {

    private val viewModelLazy by viewModels<SettingsPaymentsViewModel>()

    /**
     * The click callback's value is passed to the details screen under KEY_PAYMENT_ID.
     */
    private val pagedAdapter by lazy {
        PaymentHistoryAdapter {
            if (resources.getBoolean(R.bool.isTablet)) {
                // On tablets the details replace the settingSection container and go onto the back
                // stack, so Back returns to this list.
                parentFragmentManager.beginTransaction()
                    .replace(
                        R.id.settingSection,
                        SettingsPaymentsDetailsFragment::class.java,
                        bundleOf(KEY_PAYMENT_ID to it)
                    )
                    .addToBackStack(SettingsPaymentsDetailsFragment::class.java.simpleName)
                    .commit()
            } else {
                navigation.navigate(
                    R.id.action_settingsPaymentsFragment_to_settingsPaymentsDetailsFragment,
                    bundleOf(KEY_PAYMENT_ID to it)
                )
            }
        }
    }

    /**
     * Both header callbacks open the same picker.
     */
    private val headerAdapter by lazy {
        PaymentHeaderAdapter(
            { openPaymentPicker() },
            { openPaymentPicker() }
        )
    }

    /**
     * Header rows come before the paged rows because the header adapter is listed first.
     */
    private val concatAdapter by lazy {
        ConcatAdapter(
            headerAdapter,
            pagedAdapter
        )
    }

    public override val viewModel: SettingsPaymentsViewModel
        get() = viewModelLazy

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPaymentsHistoryBinding get() {
        return FragmentPaymentsHistoryBinding::inflate
    }

    /**
     * Errors go to the shared handler. A LoadingState event asks the view model to load the screen
     * data again.
     */
    override fun handleScreenEvent(screenEvent: PaymentsState) {
        when (screenEvent) {
            is PaymentsState.ErrorState -> {
                handleError(screenEvent.throwable, viewModel)
            }
            PaymentsState.LoadingState -> {
                viewModel.loadScreenData()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.sessionsList.adapter = concatAdapter
        // navBack and selectedBg are nullable bindings, so some layout variants may not contain
        // them.
        binding!!.navBack?.setOnClickListener {
            requireActivity().onBackPressed()
        }

        viewModel.loadScreenData()
        viewModel.screenItemsData.observe(viewLifecycleOwner) {
            headerAdapter.submitList(it)
        }
        // launchWhenStarted suspends collection while the view is below STARTED. The adapter
        // receives each new PagingData as it is emitted.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel
                .getPaymentHistoryPagedData()
                .collect { paging ->
                    pagedAdapter.submitData(paging)
                }
        }
        // Acts only when the source refresh is idle and appending has reached the end. For
        // example, with zero items isEmpty is true and the title row is removed; when items later
        // appear and no title row is found, one is appended.
        val loadStateListener: (CombinedLoadStates) -> Unit = { loadState ->
            if (loadState.source.refresh is LoadState.NotLoading && loadState.append.endOfPaginationReached) {
                val isEmpty = pagedAdapter.itemCount == 0
                viewModel.loadingFlag.value = isEmpty

                val historyTitle = viewModel.resources.getString(R.string.settings_payments_history_title)
                val item = PaymentHistoryHeaderItem(
                    header = historyTitle
                )

                // The title row is found with indexOf, so matching depends on how
                // PaymentHistoryHeaderItem compares. A null list skips both branches.
                val headerIndex = viewModel.screenItemsData.value?.indexOf(item)
                val prevData = viewModel.screenItems

                // Hide the history header when there are no payments, show it again once some appear
                if (isEmpty && headerIndex != null && headerIndex >= 0) {
                    prevData.value = prevData.value?.toMutableList()?.apply { removeAt(headerIndex) }
                } else if (!isEmpty && headerIndex == -1) {
                    prevData.value = prevData.value?.toMutableList()?.apply { add(item) }
                }
            }
        }
        // The adapter lives as long as the fragment, but the listener captures this view's setup.
        // Removing it when the view is destroyed stops listeners from piling up across view
        // recreations.
        pagedAdapter.addLoadStateListener(loadStateListener)
        viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
            override fun onDestroy(owner: LifecycleOwner) {
                pagedAdapter.removeLoadStateListener(loadStateListener)
            }
        })
        // true shows the empty title and image and hides the list and its selection background.
        viewModel.loadingFlagData.observe(viewLifecycleOwner) { isEmpty ->
            binding!!.emptyTitle.setVisible(isEmpty)
            binding!!.emptyImage.setVisible(isEmpty)
            binding!!.selectedBg?.setVisible(!isEmpty)
            binding!!.sessionsList.setVisible(!isEmpty)
        }
    }

    private fun openPaymentPicker() {
        // Tablets show the picker as a dialog. Other devices navigate to it.
        if (resources.getBoolean(R.bool.isTablet)) {
            PaymentPickerFragment().show(
                parentFragmentManager,
                PaymentPickerFragment::class.java.simpleName
            )
        } else {
            navigation.navigate(R.id.action_settingsPaymentsFragment_to_paymentPickerFragment)
        }
    }

    companion object {
        private const val KEY_PAYMENT_ID = "KEY_PAYMENT_ID"
    }

    /**
     * Injected by Hilt and used for the non-tablet navigation paths.
     */
    @Inject
    lateinit var navigation: VmNavigation
}
