/*
 * Holds one saved payment card as returned by PaymentsApi.getCards.
 */
package games.my.cloud.repositories.payments

data class RepoCard(
    val id: String,
    val expiration: String,
    val endNumber: String,
    val isActive: Boolean,
    val paymentSystem: String
)
