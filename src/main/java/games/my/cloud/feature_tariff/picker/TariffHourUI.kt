/*
 * Display values for one hourly tariff option, including icon opacity.
 */
package games.my.cloud.feature_tariff.picker

data class TariffHourUI(
    val actionText: String,
    val isBasic: Boolean,
    val priceString: String,
    val iconRes: Int,
    val iconAlpha: Float
)
