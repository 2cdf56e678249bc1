/*
 * Shows the failure screen after a rewarded ad, using the same activity-scoped
 * RewardSharedViewModel as the ask screen. The "error" argument picks the texts: "noAds" only
 * changes the title, while "noReward" adds a coloured email line that asks the view model for an
 * email intent. A ShowIntentEvent from the view model then opens that intent in a chooser. A
 * missing or unknown error keeps the layout's default texts and buttons.
 */
package games.my.cloud.feature_game_open.reward

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.UiEvent
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_game_open.databinding.FragmentRewardFailBinding
import games.my.cloud.tv.R
import javax.inject.Inject

@AndroidEntryPoint
class RewardFailFragment : HiltRewardFailBase() {

    companion object {
        const val requestCode = 0
    }

    @Inject
    lateinit var navigator: VmNavigation

    public override val viewModel by activityViewModels<RewardSharedViewModel>()

    override val bindingInflater =
        FragmentRewardFailBinding::inflate


    override fun handleScreenEvent(screenEvent: UiEvent) {
        when (val event = screenEvent as RewardEvent) {
            is RewardEvent.ErrorEvent -> handleError(null, viewModel)
            is RewardEvent.ShowIntentEvent -> context?.startActivity(
                Intent.createChooser(
                    event.intent,
                    "Отправить письмо..."
                )
            )

            else -> Unit
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return super.onCreateView(inflater, container, savedInstanceState).also {
            binding.actionRetry.setOnClickListener {
                // Both buttons go up from this fragment, and the library button also passes the
                // game grid destination.
                navigator.navigateUp(this.id)
            }
            binding.actionLibrary.setOnClickListener {
                navigator.navigateUp(this.id, R.id.gameGridFragment)
            }
            val error = arguments?.getString("error")
            // Kotlin's String?.equals accepts a null receiver, so a missing "error" matches
            // neither branch instead of throwing.
            when {
                error.equals("noAds") -> {
                    binding.titleTV.text = getString(R.string.error_ad_no_ads)
                }

                error.equals("noReward") -> {
                    val linkText = getString(R.string.error_ad_no_reward_email)
                    val text = getString(R.string.error_ad_no_reward_subtitle) + "\n" + linkText
                    val spannable = SpannableString.valueOf(text).apply {
                        // indexOf returns the first match. With a 10-character subtitle that does
                        // not contain the link text, start is 11, just after the newline, and the
                        // colour runs to 11 plus the link length.
                        val start = indexOf(linkText)
                        setSpan(
                            ForegroundColorSpan(resources.getColor(R.color.indigo_text, null)),
                            start,
                            start + linkText.length,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                        )
                    }
                    binding.subtitleTV.text = spannable

                    // The whole subtitle is clickable, not just the coloured link text.
                    binding.subtitleTV.setOnClickListener {
                        viewModel.showEmailIntent()
                    }
                    binding.titleTV.text = getString(R.string.error_ad_no_reward)
                    // In this case only the relabelled retry button remains, and it still just
                    // goes up.
                    binding.actionLibrary.isVisible = false
                    binding.actionRetry.text = getString(R.string.error_ad_action_ok)
                }
            }
        }
    }
}
