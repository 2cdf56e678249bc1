package games.my.cloud.repositories.payments

/**
 * Card and payment-detail operations. Every call suspends, and card changes take the card id.
 */
interface PaymentsApi {
    suspend fun deleteCard(cardId: String)
    suspend fun removeAllCards()
    suspend fun getCards(active: Boolean): List<RepoCard>
    suspend fun setDefaultCard(cardId: String)
    suspend fun getPaymentDetails(paymentId: String): RepoPaymentDetails
    suspend fun getAuthToken(): String
}
