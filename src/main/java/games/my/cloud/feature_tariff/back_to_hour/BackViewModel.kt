package games.my.cloud.feature_tariff.back_to_hour

import games.my.cloud.base.BaseViewModel

class BackViewModel : BaseViewModel<BackToHourScreenEvent>() {
    /**
     * Each failure becomes an Error event, which the fragment only logs through Timber.
     */
    override val errorHandler: (Throwable) -> Unit = {
        events.postValue(BackToHourScreenEvent.Error(it))
    }
}
