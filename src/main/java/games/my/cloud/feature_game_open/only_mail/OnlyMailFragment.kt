/*
 * Shows a screen whose title is formatted with the game name from the fragment arguments, with one
 * fixed phrase of that title colored yellow. Its two action buttons hand clicks to listener
 * objects that receive this fragment. Errors reach the fragment as ScreenEvent.Error from
 * OnlyMailViewModel and go to the shared handleError helper along with the view model.
 */
package games.my.cloud.feature_game_open.only_mail

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.feature_game_open.databinding.FragmentOnlyMailBinding
import games.my.cloud.tv.R
import javax.inject.Inject
import kd.PlansClickListener
import ads.GamesClickListener

class OnlyMailFragment : HiltOnlyMailDialog() {

    companion object {
        /**
         * The phrase search starts at the beginning of the title.
         */
        const val DEFAULT_INDEX = 0
    }

    @Inject
    lateinit var viewModelFactory: VmNavigation

    public override val viewModel: OnlyMailViewModel by viewModels()

    /**
     * This is read lazily because fragment arguments can only be read once the fragment exists
     * with its arguments set. A missing key gives an empty name.
     */
    private val gameName by lazy {
        requireArguments().getString("gameName", "")
    }

    override val bindingInflater = FragmentOnlyMailBinding::inflate


    /**
     * Error is the only ScreenEvent subtype, so every event is forwarded to handleError.
     */
    override fun handleScreenEvent(event: ScreenEvent) {
        when (event) {
            is ScreenEvent.Error -> handleError(event.throwable, viewModel)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base implementation runs first, and binding is read only after this call.
        val view = super.onCreateView(inflater, container, savedInstanceState)
        with(binding) {
            val txt = getString(R.string.only_mail_title, gameName)
            val spannable = SpannableString.valueOf(txt)
            // The span below runs from startIndex to startIndex + 12, which covers the 12
            // characters of the searched phrase. For example, if the phrase starts at index 20,
            // characters 20 to 31 turn yellow.
            val startIndex = spannable.indexOf("Вашем тарифе", DEFAULT_INDEX)
            spannable.setSpan(
                ForegroundColorSpan(resources.getColor(R.color.yellow, null)),
                startIndex,
                startIndex + 12,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            title.text = spannable

            // The numbers are passed to the listeners unchanged, together with this fragment.
            actionGames.setOnClickListener(GamesClickListener(this@OnlyMailFragment, 5))
            actionPlans.setOnClickListener(PlansClickListener(this@OnlyMailFragment, 4))
        }
        return view
    }
}
