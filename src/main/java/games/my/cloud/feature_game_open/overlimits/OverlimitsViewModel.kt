/*
 * Builds overlimit title and body text from the user's current tariff on request and publishes
 * them through a SharedFlow. It also maps the tariff to a product id for purchase. loadText picks
 * one of three string sets and colours the plan name in the title with a foreground span.
 * buyOverlimit sends a BuyPlan event. Both methods fetch the tariff again on every call.
 */
package games.my.cloud.feature_game_open.overlimits

import android.content.res.Resources
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.tv.R
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

class OverlimitsViewModel(
    private val userRepository: UserRepository,
    private val resources: Resources
) : BaseViewModel<OverlimitsEvent>() {
    override val errorHandler: (Throwable) -> Unit = {
        events.setEvent(OverlimitsEvent.Error(it))
    }

    /**
     * Has no replay or buffer, so a collector must already be subscribed when loadText emits, or
     * that text is lost.
     */
    private val titleFlow = MutableSharedFlow<OverlimitTextData>()
    val titleState: SharedFlow<OverlimitTextData> = titleFlow

    fun buyOverlimit() {
        launchCatching {
            val tariff = userRepository.getCurrentTariff()
            // Plans whose id contains "summer" get the summer overlimit product; all other plans
            // get the default one.
            if (tariff.planId.contains("summer")) {
                events.setEvent(OverlimitsEvent.BuyPlan("games.my.cloud.overlimit_summer2022"))
            } else {
                events.setEvent(OverlimitsEvent.BuyPlan("games.my.cloud.overlimit"))
            }
        }
    }

    fun loadText() {
        launchCatching {
            val tariff = userRepository.getCurrentTariff()
            val planName = tariff.currentPlanName
            // The order of checks matters. A planId containing "night" wins even when hasNightTime
            // is false. Otherwise hasNightTime selects the comfort texts, and only plans with
            // neither get the no-night texts.
            val data = when {
                tariff.planId.contains("night") -> {
                    OverlimitTextData(
                        SpannableString.valueOf(resources.getString(R.string.overlimits_night_title, planName)),
                        resources.getString(R.string.overlimits_night_text),
                    )
                }
                tariff.hasNightTime -> {
                    OverlimitTextData(
                        SpannableString.valueOf(resources.getString(R.string.overlimits_comfort_title, planName)),
                        resources.getString(R.string.overlimits_comfort_text),
                    )
                }
                else -> {
                    OverlimitTextData(
                        SpannableString.valueOf(resources.getString(R.string.overlimits_no_night_title, planName)),
                        resources.getString(R.string.overlimits_no_night_text),
                    )
                }
            }
            // Highlight the plan name inside the title
            data.title.apply {
                // SpannableString is mutable, so the span is set in place on the object that is
                // emitted. Only the first occurrence of the plan name is coloured. The
                // exclusive-exclusive flag keeps text inserted at either edge of the span
                // uncoloured.
                val dateBegin = indexOf(planName)
                setSpan(
                    ForegroundColorSpan(resources.getColor(R.color.yellow, null)),
                    dateBegin,
                    dateBegin + planName.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
                )
            }
            // Suspends until every current subscriber has received the value.
            titleFlow.emit(data)
        }
    }
}
