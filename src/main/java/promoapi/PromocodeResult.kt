package promoapi

/**
 * The backend's answer to a promo code, as PromocodeCallback reads it.
 */
sealed class PromocodeResult {
    data class AmountBonus(val days: Int) : PromocodeResult()
    data class HoursBonus(val hours: Int) : PromocodeResult()
    data class PromocodeErrorResult(val text: String) : PromocodeResult()
    data class Error(val error: String?) : PromocodeResult()
    object NotFound : PromocodeResult()
    object NotActivationCode : PromocodeResult()
}
