/*
 * Shows a centred modal dialog that lists payment items and lets the user pick or delete one. When
 * the view is created, it asks PaymentPickerViewModel for payment data, attaches a PaymentAdapter
 * to the launchers list and passes each list the view model exposes into that adapter. Item clicks
 * and deletions from the adapter go to the view model. A deletion also puts the dialog into delete
 * mode, where the delete group replaces the title and list until btnFirst restores them. Screen
 * states from the view model are routed through handleEvents.
 */
package games.my.cloud.feature_settings.payment_picker

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import games.my.cloud.base.BaseModalDialog
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.feature_settings.databinding.FragmentPaymentPickerBinding
import games.my.cloud.tv.R
import javax.inject.Inject
import paymentlist.PaymentAdapter
import transition.TransitionHelper

class PaymentPickerFragment : HiltInjectedPaymentPickerDialog() {
    private val viewModelDelegate: PaymentPickerViewModel by viewModels()
    public override val viewModel: PaymentPickerViewModel
        get() = viewModelDelegate

    /**
     * The base dialog receives this as its layout factory, which inflates
     * FragmentPaymentPickerBinding.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPaymentPickerBinding =
        PaymentPickerBindingInflater

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        viewModel.loadPaymentData()
        // The lazy adapter is first built here, so its callbacks bind to the view model that has
        // already been resolved.
        binding.launchers.adapter = adapterDelegate
        binding.btnFirst.setOnClickListener { setDeleteMode(false) }
        binding.btnSecond.setOnClickListener { dismiss() }
        viewModel.paymentItemsExposed.observe(this,
            Observer { adapterDelegate.submitList(it) })
        binding.description.movementMethod = LinkMovementMethod.getInstance()
        return view
    }

    override fun getDialogType(): BaseModalDialog.DialogType = BaseModalDialog.DialogType.CENTER

    override fun handleEvents(screenEvent: PaymentPickerState) {
        when (screenEvent) {
            is PaymentPickerState.Error -> handleError(screenEvent.throwable, viewModel)
            PaymentPickerState.Done -> {
                // How the screen closes depends on R.bool.isTablet: tablets dismiss the dialog,
                // and other devices navigate up, which needs the injected navigation to be set by
                // then.
                if (resources.getBoolean(R.bool.isTablet)) {
                    dismiss()
                } else {
                    navigation.navigateUp()
                }
            }

            PaymentPickerState.Loading -> {
                viewModel.loadPaymentData()
            }

            PaymentPickerState.Deleting -> {
                viewModel.onDeleteConfirm()
            }

            is PaymentPickerState.ItemSelected -> viewModel.onItemClicked(screenEvent.cardId)
        }
    }

    private val adapterDelegate by lazy {
        val interactionHandler = viewModel
        PaymentAdapter(
            interactionHandler::onItemClicked,
            { id ->
                viewModel.onItemDeleted(id)
                // After the view model records the deletion, the dialog swaps the list for the
                // delete group.
                setDeleteMode(true)
            }
        )
    }

    fun setDeleteMode(deleteMode: Boolean) {
        // animate the visibility changes below
        TransitionHelper.animateChanges(binding.root, null)
        binding.groupDelete.setVisible(deleteMode)
        if (deleteMode) {
            // INVISIBLE rather than GONE keeps the title and list in the layout while the delete
            // group is shown.
            binding.title.visibility = View.INVISIBLE
            binding.launchers.visibility = View.INVISIBLE
            return
        }
        binding.title.visibility = View.VISIBLE
        binding.launchers.visibility = View.VISIBLE
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var navigation: VmNavigation
}
