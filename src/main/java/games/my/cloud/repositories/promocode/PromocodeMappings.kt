package games.my.cloud.repositories.promocode

/**
 * An exhaustive when over the API result. Bonuses keep their day or hour counts, and an Error
 * result throws instead of returning a value.
 */
fun promoapi.PromocodeResult.toPromocodeResult() = when (this) {
    is promoapi.PromocodeResult.AmountBonus -> PromocodeResult.SuccessMonthly(this.days)
    is promoapi.PromocodeResult.HoursBonus -> PromocodeResult.SuccessHour(this.hours)
    is promoapi.PromocodeResult.PromocodeErrorResult -> PromocodeResult.Other(this.text)
    // The error value is always missing here, so no Error result can be built
    is promoapi.PromocodeResult.Error -> throw NullPointerException()
    promoapi.PromocodeResult.NotFound -> PromocodeResult.Valid
    promoapi.PromocodeResult.NotActivationCode -> PromocodeResult.Unavailable
}
