/*
 * Shows the plan-cancel money screen and turns each view-model state into an action. Loading
 * re-runs the discount check, Cancelling calls onCancelConfirm, Cancelled pops two screens, and
 * Error goes to the shared error handler. The view also observes loading and message to swap the
 * buttons for a spinner and to set the header text.
 */
package games.my.cloud.feature_plan_cancel.reason_money

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.feature_plan_cancel.databinding.FragmentPlanCancelMoneyBinding
import javax.inject.Inject

@AndroidEntryPoint
class PlanCancelMoneyFragment : HiltBasePlanCancelMoneyFragment() {

    public override val viewModel: PlanCancelMoneyViewModel by viewModels()

    @Inject
    lateinit var navigation: VmNavigation

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPlanCancelMoneyBinding
        get() = FragmentPlanCancelMoneyBinding::inflate

    override fun handleScreenEvent(screenEvent: PlanCancelMoneyState) {
        when (screenEvent) {
            is PlanCancelMoneyState.Error -> handleError(screenEvent.throwable, viewModel)

            // The discount check also runs once from onViewCreated, so a Loading state starts
            // another check.
            PlanCancelMoneyState.Loading -> viewModel.checkDiscounts()

            PlanCancelMoneyState.Cancelled -> {
                // Leave this screen and the one before it.
                navigation.navigateUp()
                // The second navigateUp also pops the screen that opened this one.
                navigation.navigateUp()
            }

            PlanCancelMoneyState.Cancelling -> {
                // This is a different call from onAskCancelConfirm, which the confirm button
                // makes.
                viewModel.onCancelConfirm()
            }

        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.checkDiscounts()

        viewModel.loading.observe(viewLifecycleOwner) { loading ->
            binding!!.actionStay.setVisible(!loading)
            binding!!.actionCancelConfirm.setVisible(!loading)
            binding!!.loading.setVisible(loading)
        }

        viewModel.message.observe(viewLifecycleOwner) { text ->
            binding!!.header.text = text
        }

        binding!!.actionStay.setOnClickListener {
            // "Stay" button
            // just leave this dialog and do nothing
            navigation.navigateUp()
        }

        binding!!.actionCancelConfirm.setOnClickListener {
            viewModel.onAskCancelConfirm()
        }
    }

}
