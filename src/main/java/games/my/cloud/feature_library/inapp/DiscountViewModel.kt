/*
 * Loads the subscription banner from the user repository and publishes its texts and gradient
 * colors as nullable state flows. loadValues runs inside launchCatching, so any failure goes to
 * errorHandler, which posts DiscountState.Error and leaves the flows unchanged.
 */
package games.my.cloud.feature_library.inapp

import android.content.res.Resources
import games.my.cloud.base.BaseViewModel
import games.my.cloud.base.extentions.pickByDensity
import games.my.cloud.repositories.user.UserRepository
import kotlinx.coroutines.flow.MutableStateFlow

class DiscountViewModel(
    private val userRepository: UserRepository
) : BaseViewModel<DiscountState>() {

    override val errorHandler: (Throwable) -> Unit = { throwable: Throwable ->
        events.setEvent(DiscountState.Error(throwable))
    }

    private val _priceText = MutableStateFlow<String?>(null)
    val priceTextFlow = _priceText
    private val _titleText = MutableStateFlow<String?>(null)
    val titleTextFlow = _titleText
    private val _subtitleText = MutableStateFlow<String?>(null)
    val subtitleTextFlow = _subtitleText
    private val _expiryText = MutableStateFlow<String?>(null)
    val expiryTextFlow = _expiryText
    /**
     * Holds gradientColor1 as first and gradientColor2 as second; null until a load succeeds.
     */
    private val _colors = MutableStateFlow<Pair<String,String>?>(null)
    val colorsFlow = _colors

    fun loadValues(resources: Resources) {
        launchCatching(errorHandler = errorHandler) {
            // A missing status clears the texts and falls back to black colors
            val banner = userRepository.getSubscriptionStatus()
            val shared = banner?.bannerShared

            // Price text comes from bannerShared resolved against resources, and stays null when
            // the banner has none.
            _priceText.value = if (shared != null) {
                shared.pickByDensity(resources)
            } else {
                null
            }
            _titleText.value = banner?.headerText
            _subtitleText.value = banner?.subheaderText
            _expiryText.value = banner?.actionText
            // Each color falls back on its own, so a banner with only gradientColor1 set gives
            // (that color, "#000000").
            _colors.value = Pair(
                banner?.gradientColor1 ?: "#000000",
                banner?.gradientColor2 ?: "#000000"
            )
        }
    }

}
