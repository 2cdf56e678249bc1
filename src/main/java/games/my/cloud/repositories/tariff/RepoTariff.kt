/*
 * Immutable value type for a subscription tariff; label, discount and promoPlan may be null.
 */
package games.my.cloud.repositories.tariff

data class RepoTariff(
    val id: String,
    val title: String,
    val price: String,
    val features: List<String>,
    val label: String?,
    val discount: String?,
    val promoPlan: Boolean?,
)
