package games.my.cloud.feature_tariff.current

import androidx.lifecycle.LiveData
import kotlinx.coroutines.flow.StateFlow

/** The current-plan screen's names for its view model's values. */
internal val TariffCurrentState.Error.cause: Throwable get() = throwable

/** Time left on the plan (the view model's startDate: minutesLeft formatted). */
internal val TariffCurrentViewModel.leftVisible: LiveData<String> get() = startDate

/** Time played (the view model's endDate: minutesPlayed formatted). */
internal val TariffCurrentViewModel.leftText: LiveData<String> get() = endDate

/** The cancel-subscription button shows while the subscription renews. */
internal val TariffCurrentViewModel.actionVisible: StateFlow<Boolean> get() = renewalEnabled
