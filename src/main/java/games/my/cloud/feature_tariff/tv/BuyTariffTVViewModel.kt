/*
 * Drives a TV tariff-purchase screen, exposing loading, first-launch and confirmation state as
 * StateFlows. loadScreen reads the first-launch flag from the repository. onOkPressed compares
 * that flag and the current plan id before and after a three-second wait to decide whether to show
 * the confirmation. resetStates clears both flags, and failures become ErrorEffect events.
 */
package games.my.cloud.feature_tariff.tv

import androidx.lifecycle.viewModelScope
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.user.UserRepository
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class BuyTariffTVViewModel(
    private val userRepository: UserRepository
) : BaseViewModel<TariffEffect>() {

    override val errorHandler: (Throwable) -> Unit = {
        events.postValue(TariffEffect.ErrorEffect(it))
    }

    private val _tariffStatus = MutableStateFlow(false)
    val tariffStatusFlow = _tariffStatus.asStateFlow()

    private val _isLoading = MutableStateFlow(false)
    val isLoadingFlow = _isLoading.asStateFlow()

    private val _isConfirmVisible = MutableStateFlow(false)
    val isConfirmVisibleFlow = _isConfirmVisible.asStateFlow()

    private suspend fun waitForUpdate() {
        _isLoading.value = true
        // The delay is in milliseconds, so 3 * 1000 pauses for three seconds while loading shows.
        delay(3 * 1000)
    }

    fun loadScreen() = viewModelScope.launch(exceptionHandler) {
       setEvent(TariffEffect.IdleEffect)
        _isLoading.value = true
        // запрашиваем текущую дату с сервера
        userRepository.getServerDate()
        _tariffStatus.emit(userRepository.isFirstLaunch())
        _isLoading.value = false
        lastEvent = null
    }

    fun onOkPressed() = viewModelScope.launch(exceptionHandler) {
        // Both values are captured before the wait so they can be compared with fresh ones
        // afterwards.
        val firstLaunch = tariffStatusFlow.value
        val firstPlanId = userRepository.getCurrentTariff().planId
        _isLoading.value = true
        waitForUpdate()

        userRepository.getServerDate()
        val secondTariffStatus = userRepository.isFirstLaunch()
        var isShow = firstLaunch != secondTariffStatus
        // The plan is fetched again only when the flag is unchanged; a flag going from true to
        // false already shows the confirmation.
        if (!isShow) {
            val secondPlanId = userRepository.getCurrentTariff().planId
            isShow = firstPlanId != secondPlanId
        }

        if (isShow) {
            // Nothing here sets it back to false; only resetStates hides it.
            _isConfirmVisible.value = true
        }
        _isLoading.value = false
    }


    fun resetStates() = viewModelScope.launch(exceptionHandler) {
        _isLoading.value = false
        _isConfirmVisible.value = false
    }
}
