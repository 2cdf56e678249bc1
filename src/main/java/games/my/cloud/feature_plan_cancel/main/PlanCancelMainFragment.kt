/*
 * Shows the shuffled cancel reasons and routes a tap to the matching next screen. The adapter
 * sends each tapped item's id to the view model's onReasonClicked, which posts an event that
 * handleEvents turns into navigation or error handling. The list is attached in onViewCreated
 * before the reasons LiveData is observed.
 */
package games.my.cloud.feature_plan_cancel.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_plan_cancel.adapters.FeedbackTagCancelAdapter
import games.my.cloud.feature_plan_cancel.databinding.FragmentPlanCancelMainBinding
import games.my.cloud.tv.R
import javax.inject.Inject

class PlanCancelMainFragment : InjectablePlanCancelMainFragment() {

    @Inject
    lateinit var navigation: VmNavigation

    public override val viewModel: PlanCancelMainViewModel by viewModels()

    /**
     * Built lazily on first access in onViewCreated; the same instance is then fed by observeData,
     * and its callback is the view model's (Int) -> Unit click handler.
     */
    private val adapter by lazy { FeedbackTagCancelAdapter(viewModel::onReasonClicked) }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPlanCancelMainBinding
        get() = FragmentPlanCancelMainBinding::inflate

    /**
     * The when covers every subtype of the sealed event class, so a new event needs a branch here.
     * The three non-money reasons share one destination and differ only in their texts and
     * ARG_CODE.
     */
    override fun handleEvents(screenEvent: PlanCancelMainEvent) = when (screenEvent) {
        is PlanCancelMainEvent.Error -> handleError(screenEvent.throwable, viewModel)
        is PlanCancelMainEvent.MoneyReasonEvent -> { navigation.navigate(R.id.action_planCancelMainFragment_to_planCancelMoneyFragment) }
        is PlanCancelMainEvent.OtherReasonAEvent -> {
            // Reason 1 sends the generic "other" texts with code 1.
            navigation.navigate(
                R.id.action_planCancelMainFragment_to_planCancelOtherFragment,
                bundleOf(
                    "ARG_TITLE" to getString(R.string.plan_cancel_title_other),
                    "ARG_SUBTITLE" to getString(R.string.plan_cancel_subtitle_other),
                    "ARG_HINT" to getString(R.string.plan_cancel_hint_other),
                    "ARG_ACTION" to getString(R.string.plan_cancel_action_other),
                    "ARG_SUBTITLE_FINAL" to getString(R.string.plan_cancel_final_subtitle_other),
                    "ARG_CODE" to 1
                ))

        }
        is PlanCancelMainEvent.OtherReasonBEvent -> {
            // Same texts as OtherReasonAEvent; only ARG_CODE 3 tells this case apart at the
            // destination.
            navigation.navigate(
                R.id.action_planCancelMainFragment_to_planCancelOtherFragment,
                bundleOf(
                    "ARG_TITLE" to getString(R.string.plan_cancel_title_other),
                    "ARG_SUBTITLE" to getString(R.string.plan_cancel_subtitle_other),
                    "ARG_HINT" to getString(R.string.plan_cancel_hint_other),
                    "ARG_ACTION" to getString(R.string.plan_cancel_action_other),
                    "ARG_SUBTITLE_FINAL" to getString(R.string.plan_cancel_final_subtitle_other),
                    "ARG_CODE" to 3
                ))
        }
        is PlanCancelMainEvent.GameReasonEvent -> {
            // Game-specific texts with code 2, the id the view model maps to GameReasonEvent.
            navigation.navigate(
                R.id.action_planCancelMainFragment_to_planCancelOtherFragment,
                bundleOf(
                    "ARG_TITLE" to getString(R.string.plan_cancel_title_game),
                    "ARG_SUBTITLE" to getString(R.string.plan_cancel_subtitle_game),
                    "ARG_HINT" to getString(R.string.plan_cancel_hint_game),
                    "ARG_ACTION" to getString(R.string.plan_cancel_action_game),
                    "ARG_SUBTITLE_FINAL" to getString(R.string.plan_cancel_final_subtitle_game),
                    "ARG_CODE" to 2
                ))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The cast gives access to reasonList; it holds because bindingInflater always inflates
        // this binding type.
        val binding = binding as FragmentPlanCancelMainBinding
        // The adapter is set before observing, so the first list submitted lands in a list that is
        // already bound.
        binding.reasonList.adapter = adapter

        observeData()
    }

    private fun observeData() {
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        // Because the LiveData starts with a value, the list arrives as soon as observing starts.
        viewModel.reasonsLiveData.observe(viewLifecycleOwner) { adapter.submitList(it) }
    }
}
