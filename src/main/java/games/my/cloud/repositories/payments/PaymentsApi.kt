/*
 * Declares the suspending card and payment-history operations. selectCard and getPaymentDetails
 * default to setActiveCard and getPaymentHistoryItemById, so an implementation only has to supply
 * the other methods.
 */
package games.my.cloud.repositories.payments

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow

interface PaymentsApi {
    suspend fun deleteCard(cardId: String)
    suspend fun getPaymentHistoryPaged(): Flow<PagingData<RepoPayment>>
    suspend fun getCards(cacheOnly: Boolean): List<RepoCard>
    suspend fun setActiveCard(cardId: String)
    suspend fun selectCard(cardId: String) = setActiveCard(cardId)
    suspend fun getPaymentHistoryItemById(id: String): RepoPaymentDetails
    suspend fun getPaymentDetails(paymentId: String) = getPaymentHistoryItemById(paymentId)
    suspend fun addCardGetUrl(): String
}
