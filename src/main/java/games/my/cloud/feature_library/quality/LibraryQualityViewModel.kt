package games.my.cloud.feature_library.quality

import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.LastSessionQuality
import games.my.cloud.repositories.user.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow

class LibraryQualityViewModel(
    private val userRepository: UserRepository,
    private val tariffRepository: TariffRepository
) : BaseViewModel<QualityState>() {

    override val errorHandler: (Throwable) -> Unit = { throwable: Throwable ->
        events.setEvent(QualityState.Error(throwable))
    }

    /**
     * Starts with empty quality so collectors see a non-null value before loading.
     */
    private val _quality = MutableStateFlow(LastSessionQuality(null, null))
    val qualityFlow = _quality

    fun loadQuality() {
        launchCatching(errorHandler = errorHandler) {
            // Kept as the retry action (onScreenEvent loads again on it); posting it would load in a loop.
            lastEvent = QualityState.Loading

            _quality.value = userRepository.getLastSessionQuality() ?: LastSessionQuality(null, null)

            // Tariffs are refreshed in the background when not yet loaded
            if (!tariffRepository.isLoaded()) {
                // Not awaited, so quality is published without waiting for tariffs.
                launchNoCatching {
                    tariffRepository.refresh()
                }
            }

            // Reached only on success; a failure skips this reset.
            lastEvent = null
        }
    }

}
