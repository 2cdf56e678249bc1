package app.cache

/**
 * Tariff plan value where price is a String and minutes and type are Ints; the last four fields
 * are nullable.
 */
data class TariffPlanCached(
    val googlePayId: String,
    val name: String,
    val price: String,
    val originalId: Int,
    val minutes: Int,
    val type: Int,
    val lines: String?,
    val label: String?,
    val discount: String?,
    val promoPlan: Boolean?
)
