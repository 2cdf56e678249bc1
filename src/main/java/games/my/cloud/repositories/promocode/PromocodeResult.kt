/*
 * Closed set of promo-code check outcomes; SuccessMonthly and SuccessHour carry the bonus length
 * in days or hours, and Other carries server text.
 */
package games.my.cloud.repositories.promocode

sealed class PromocodeResult {
    object Valid : PromocodeResult()
    object Unavailable : PromocodeResult()
    data class Other(
        val text: String
    ) : PromocodeResult()

    data class SuccessMonthly(
        val days: Int
    ) : PromocodeResult()

    data class SuccessHour(
        val hours: Int
    ) : PromocodeResult()

    data class Error(
        val error: String
    ) : PromocodeResult()
}
