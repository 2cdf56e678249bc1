/*
 * Centered modal dialog where the user types free-text feedback and taps send. The tap goes to
 * OtherViewModel, and its event returns through handleScreenEvent. An error goes to handleError.
 * IdleResult hides the keyboard, saves the typed text under KEY_TEXT through VmNavigation and
 * navigates up.
 */
package games.my.cloud.feature_feedback.other

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.BaseModalDialog
import games.my.cloud.base.UiEvent
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.hideKeyboardFromToken
import games.my.cloud.feature_feedback.databinding.FragmentFeedbackOtherBinding
import javax.inject.Inject

@AndroidEntryPoint
class FeedbackOtherFragment : FeedbackOtherHiltDialog() {

    override val bindingInflater: (
        LayoutInflater,
        ViewGroup?,
        Boolean
    ) -> FragmentFeedbackOtherBinding
        get() = FragmentFeedbackOtherBinding::inflate

    public override val viewModel: OtherViewModel by viewModels()

    @Inject
    lateinit var navigation: VmNavigation

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // binding is touched only after the base onCreateView returns.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        binding.apply {
            actionSend.setOnClickListener { onSendClicked() }
        }
        return view
    }

    override fun getDialogType(): BaseModalDialog.DialogType = BaseModalDialog.DialogType.CENTER

    private fun onSendClicked() {
        viewModel.onSendClicked()
    }

    override fun handleScreenEvent(screenEvent: UiEvent) {
        // Events are expected to be FeedbackResult; any other UiEvent makes this cast throw.
        when (val event = screenEvent as FeedbackResult) {
            is FeedbackResult.ErrorResult -> handleError(event.throwable, viewModel)
            FeedbackResult.IdleResult -> {
                // The keyboard is hidden before leaving so it does not stay open after navigation.
                activity?.hideKeyboardFromToken(binding.text.windowToken)
                // The text is saved before navigateUp so it is stored under KEY_TEXT before this
                // dialog closes.
                navigation.saveState(binding.text.text.toString(), "KEY_TEXT")
                navigation.navigateUp()
            }
        }
    }
}
