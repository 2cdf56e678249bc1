/*
 * Shows the last step of cancelling a plan and turns view-model events into navigation or actions.
 * On view creation it fills the subtitle from the arguments and ties both buttons and the progress
 * indicator to the view model's loading flag. Pressing stay makes the view model emit Close, which
 * handleScreenEvent answers by storing a refresh flag and navigating up. ConfirmCancel starts the
 * cancellation, and Error is passed to handleError.
 */
package games.my.cloud.feature_plan_cancel.reason_final

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.feature_plan_cancel.databinding.FragmentPlanCancelFinalBinding
import javax.inject.Inject

@AndroidEntryPoint
class PlanCancelFinalFragment : HiltBasePlanCancelFinalFragment() {

    @Inject
    lateinit var navigation: VmNavigation

    public override val viewModel: PlanCancelFinalViewModel by viewModels()

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPlanCancelFinalBinding
        get() = FragmentPlanCancelFinalBinding::inflate

    /**
     * The when is used as an expression, so it must cover every subclass of the sealed event
     * class, and adding an event type forces a new branch here.
     */
    override fun handleScreenEvent(screenEvent: PlanCancelFinalEvent) = when (screenEvent) {
        is PlanCancelFinalEvent.Close -> {
            // Stores true under the refresh key, then leaves the screen; Close arrives both when
            // the user stays and after a cancel call returns.
            navigation.saveState(true, "refresh")
            navigation.navigateUp()
        }
        is PlanCancelFinalEvent.ConfirmCancel -> viewModel.onCancelConfirm()
        is PlanCancelFinalEvent.Error -> handleError(screenEvent.throwable, viewModel)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireArguments throws if the fragment has no arguments, and a missing subtitle key
        // gives an empty string.
        binding.subtitle.text = requireArguments().getString("ARG_SUBTITLE", "")
        // While loading is true, both actions are disabled and the indicator is visible, which
        // blocks repeated taps during cancellation.
        viewModel.loading.observe(viewLifecycleOwner) { isLoading ->
            binding.actionStay.isEnabled = !isLoading
            binding.actionCancelConfirm.isEnabled = !isLoading
            binding.loading.setVisible(isLoading)
        }
        binding.actionStay.setOnClickListener { viewModel.onStayClicked() }
        binding.actionCancelConfirm.setOnClickListener(app.dispatch.NavigationClickListener(this, 3))
    }
}
