/*
 * Collects a free-text cancellation reason and a contact email, sends them through the view model,
 * then moves on to the final cancellation screen. The title, subtitle, hint, button label and
 * reason code all come from fragment arguments. Text watchers push trimmed input into the view
 * model, which recomputes whether sending is allowed, and the loading and sendEnabled LiveData
 * drive the button and the spinner. A tap on send goes through handleEvents, which hides the
 * keyboard and starts the request. An Idle event navigates forward and an Error event goes to the
 * shared error handler.
 */
package games.my.cloud.feature_plan_cancel.reason_other

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import games.my.cloud.base.UiEvent
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.hideKeyboardFromToken
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.feature_plan_cancel.databinding.FragmentPlanCancelOtherBinding
import games.my.cloud.tv.R
import javax.inject.Inject

class PlanCancelOtherFragment : HiltBasePlanCancelOtherFragment() {
    private val viewModelLazy: PlanCancelOtherViewModel by viewModels()

    @Inject
    lateinit var navigation: VmNavigation

    public override val viewModel: PlanCancelOtherViewModel
        get() = viewModelLazy

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPlanCancelOtherBinding
        get() = FragmentPlanCancelOtherBinding::inflate

    /**
     * Handles both the event built locally on a send tap and events from the view model. Only
     * reasonId is taken from SendMessage, because the view model sends its own message and email
     * fields.
     */
    override fun handleEvents(event: ReasonState) {
        when (val state = event) {
            is ReasonState.Error -> handleError(this, state.throwable, viewModel)
            is ReasonState.SendMessage -> {
                // The keyboard is hidden for both fields, since either one may hold focus when
                // send is tapped.
                requireActivity().hideKeyboardFromToken(binding.message.windowToken)
                requireActivity().hideKeyboardFromToken(binding.email.windowToken)
                viewModel.sendMessage(state.reasonId)
            }
            // The ARG_SUBTITLE_FINAL argument is passed on as the next screen's ARG_SUBTITLE, and
            // it is empty if absent.
            ReasonState.Idle -> navigation.navigate(
                resId = R.id.action_planCancelOtherFragment_to_planCancelFinalFragment,
                args = bundleOf("ARG_SUBTITLE" to requireArguments().getString("ARG_SUBTITLE_FINAL", "")),
            )
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When loading is true the send button is hidden and the spinner shown; false reverses
        // this.
        viewModel.loading.observe(viewLifecycleOwner) {
            binding.actionSend.setVisible(!it)
            binding.loading.setVisible(it)
        }

        viewModel.sendEnabled.observe(viewLifecycleOwner) { enabled ->
            binding.actionSend.isEnabled = enabled
        }

        binding.header.text = requireArguments().getString("ARG_TITLE", "")
        binding.subtitle.text = requireArguments().getString("ARG_SUBTITLE", "")
        binding.message.hint = requireArguments().getString("ARG_HINT", "")
        binding.actionSend.text = requireArguments().getString("ARG_ACTION", "")
        binding.actionSend.setOnClickListener {
            // A missing ARG_CODE falls back to defaultCode, which is 0.
            handleEvents(ReasonState.SendMessage(viewModel.message, viewModel.email, requireArguments().getInt("ARG_CODE", defaultCode)))
        }

        binding.email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                viewModel.email = p0?.toString().orEmpty().trim()
                viewModel.updateSendEnabled()
            }
        })

        binding.message.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                viewModel.message = p0?.toString().orEmpty().trim()
                viewModel.updateSendEnabled()
            }
        })
    }

    companion object {
        const val defaultCode = 0
    }
}
