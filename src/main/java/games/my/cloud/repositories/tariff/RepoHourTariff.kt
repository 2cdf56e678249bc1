/*
 * Immutable value type for an hour-count tariff, compared by all five fields.
 */
package games.my.cloud.repositories.tariff

data class RepoHourTariff(
    val id: String,
    val name: String,
    val hours: Int,
    val isBasic: Boolean,
    val price: String,
)
