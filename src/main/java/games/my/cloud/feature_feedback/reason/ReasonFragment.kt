/*
 * Shows feedback reasons as tags in a wrapping flex list and passes tag, send and skip clicks to
 * ReasonViewModel. The view model answers with ReasonEffect events, and handleEvent turns them
 * into navigation or further view model calls. On send, the view model emits Sending, and the
 * fragment then supplies the rating and session id from its arguments to onSendClicked, so the
 * view model never reads the arguments itself. Text typed on the "other" screen comes back through
 * this screen's back stack entry under KEY_TEXT. The list, the send button's enabled state and the
 * loading overlay all follow view model LiveData.
 */
package games.my.cloud.feature_feedback.reason

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.observeDialogResult
import games.my.cloud.base.extentions.setVisible
import games.my.cloud.feature_feedback.adapters.FeedbackTagAdapter
import games.my.cloud.feature_feedback.databinding.FragmentFeedbackReasonBinding
import games.my.cloud.repositories.feedback.RepoGameStopInfo
import games.my.cloud.tv.R
import javax.inject.Inject

@AndroidEntryPoint
class ReasonFragment : HiltReasonFragment() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentFeedbackReasonBinding
        get() = FragmentFeedbackReasonBinding::inflate

    @Inject
    lateinit var navigation: VmNavigation

    public override val viewModel: ReasonViewModel by viewModels()

    /**
     * Read lazily from the fragment arguments; the non-null assertion throws if "stopInfo" is
     * missing or null, but only on first use, which happens when Sending is handled.
     */
    private val stopInfo by lazy { requireArguments().getParcelable<RepoGameStopInfo>("stopInfo")!! }

    private val adapter by lazy {
        FeedbackTagAdapter(viewModel::onFeedbackTagClicked)
    }

    override fun handleEvent(screenEvent: ReasonEffect) {
        when (screenEvent) {
            is ReasonEffect.Error -> handleError(screenEvent.throwable, viewModel)
            // Clears any earlier free text before opening the "other" screen, so only text sent
            // back under KEY_TEXT is stored.
            ReasonEffect.Dismissed -> {
                viewModel.onOtherTextChanged("")
                navigation.navigate(R.id.action_reasonFragment_to_feedbackOtherFragment)
            }
            // Bundle.getInt returns 0 when "rating" is absent, so a missing rating is sent as 0
            // rather than failing.
            ReasonEffect.Sending ->
                viewModel.onSendClicked(
                    requireArguments().getInt("rating"),
                    stopInfo.sessionId
                )
            ReasonEffect.Sent -> navigation.navigate(R.id.action_reasonFragment_to_feedbackSuccessFragment)
            ReasonEffect.MissClicked -> navigation.navigate(R.id.action_global_libraryFragment)
            ReasonEffect.Loading -> viewModel.loadScreenData()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tagList.adapter = adapter
        val layoutManager = FlexboxLayoutManager(requireContext())
        layoutManager.flexDirection = FlexDirection.ROW
        // set mode 2 and re-layout only when the value changes
        if (layoutManager.justifyContent != 2) {
            layoutManager.justifyContent = 2
            layoutManager.requestLayout()
        }
        layoutManager.flexWrap = FlexWrap.WRAP
        binding.tagList.layoutManager = layoutManager
        binding.actionSend.setOnClickListener {
            viewModel.onSendPressed()
        }
        binding.actionMiss.setOnClickListener {
            viewModel.onMissClicked()
        }
        // An empty listener makes the overlay consume taps, so the tags and buttons under it
        // cannot be pressed while loading.
        binding.loadingBg.setOnClickListener {}
        viewModel.reasons.observe(viewLifecycleOwner, { adapter.setItems(it) })
        viewModel.canSend.observe(viewLifecycleOwner, { binding.actionSend.isEnabled = it })
        viewModel.loading.observe(viewLifecycleOwner, {
            binding.loadingBg.setVisible(it)
            binding.loading.setVisible(it)
        })
        // Results are observed on this fragment's own back stack entry, so a value set there by
        // the "other" screen reaches the view model after navigating back.
        findNavController().getBackStackEntry(R.id.reasonFragment).observeDialogResult<String>(
            "KEY_TEXT"
        ) {
            viewModel.onOtherTextChanged(it)
        }
        // The view model outlives the view, so data is fetched only on first creation; recreating
        // the view after returning from another screen reuses the loaded reasons.
        if (viewModel.reasons.value == null) {
            viewModel.loadScreenData()
        }
    }

    companion object {
        /** Read by ReasonClickListener (a click that changes nothing). */
        const val flags = 0
    }
}
