/*
 * Loads the user's current tariff once, when the view model is created, and publishes an overlimit
 * title and body text as state flows. The title is a Compose AnnotatedString with the plan name
 * coloured red. errorHandler wraps any throwable it receives in an Error event. buyOverlimit sends
 * a BuyPlan event with a fixed product id.
 */
package games.my.cloud.feature_game_open.overlimits

import android.content.res.Resources
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.ui.theme.CloudPalette
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.tv.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class OverlimitsTVViewModel(
    private val userRepository: UserRepository,
    private val resources: Resources
) : BaseViewModel<OverlimitsEvent>() {
    /**
     * Each throwable passed to this hook becomes an OverlimitsEvent.Error on events.
     */
    override val errorHandler: (Throwable) -> Unit = {
        events.setEvent(OverlimitsEvent.Error(it))
    }

    /**
     * Starts empty, so collectors see a blank title until the load in init finishes. StateFlow
     * keeps the latest value for collectors that subscribe late.
     */
    private val titleFlow = MutableStateFlow(AnnotatedString(""))
    val titleState: StateFlow<AnnotatedString> = titleFlow

    private val textFlow = MutableStateFlow("")
    val textState: StateFlow<String> = textFlow

    fun buyOverlimit() {
        // The product id never depends on the tariff.
        launchCatching {
            events.setEvent(OverlimitsEvent.BuyPlan("games.my.cloud.overlimit"))
        }
    }

    init {
        launchCatching {
            val tariff = userRepository.getCurrentTariff()
            val text: String
            // Any planId containing "night" gets the night strings. Every other plan falls back to
            // the comfort strings; both sets are formatted with the plan name.
            if (tariff.planId.contains("night")) {
                text = resources.getString(R.string.overlimits_night_title, tariff.currentPlanName)
                textFlow.value = resources.getString(R.string.overlimits_night_text)
            } else {
                text =
                    resources.getString(R.string.overlimits_comfort_title, tariff.currentPlanName)
                textFlow.value = resources.getString(R.string.overlimits_comfort_text)
            }
            val builder = AnnotatedString.Builder()
            builder.append(text)
            // Highlight the plan name inside the title
            val index = text.indexOf(tariff.currentPlanName)
            // Colours only the first occurrence of the plan name. For example, a title "Plan Pro
            // ended" with the name "Pro" gives index 5 and styles characters 5 up to 8, exclusive.
            builder.addStyle(SpanStyle(color = CloudPalette.errorRed), index, index + tariff.currentPlanName.length)
            titleFlow.value = builder.toAnnotatedString()
        }
    }
}
