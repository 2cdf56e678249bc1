package games.my.cloud.feature_tariff.back_to_hour

import games.my.cloud.base.BaseViewModel

class BackViewModel : BaseViewModel<BackToHourScreenEvent>() {
    /**
     * Each failure becomes an Error event, which the fragment only logs through Timber.
     */
    override val errorHandler: (Throwable) -> Unit = {
        events.postValue(BackToHourScreenEvent.Error(it))
    }

    /**
     * Closes the dialog and leaves [result] for the screen below under [KEY_RESULT]: the cancel
     * button passes BackToHourFragment.INITIAL (0), the confirm button [RESULT_CONFIRMED].
     */
    fun navigateBack(result: Int = RESULT_CONFIRMED) {
        vmNavigation.saveState(result, KEY_RESULT)
        vmNavigation.navigateUp()
    }

    companion object {
        const val KEY_RESULT = "KEY_BACK_TO_HOUR"
        const val RESULT_CONFIRMED = 1
    }
}
