/*
 * Payments repository that loads saved cards, payment details and paged payment history from the
 * remote API, and adds, activates or deletes cards there. Each remote call is authenticated with
 * an access token from the auth repository, and each operation runs on the IO dispatcher. The card
 * list is mirrored into a local DAO: getCards can read only that cache, or refresh it from the
 * network and replace every cached row. Card activation and deletion also remove the matching
 * cached row, one before its remote call and one after.
 */
package games.my.cloud.repositories.payments

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.cache.CardCached
import api.CloudApi
import games.my.cloud.localdata.db.dao.CardsDao
import games.my.cloud.remotedata.dto.CardActiveRequest
import games.my.cloud.repositories.auth.AuthRepository
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

internal class PaymentsRepositoryImpl(
    private val cloudApi: CloudApi,
    private val authRepository: AuthRepository,
    private val cardsDao: CardsDao
) : PaymentsApi {

    companion object {
        /**
         * Built on first use and shared by all instances; it parses the UTC ISO-8601 creation time
         * of payment details.
         */
        private val responseDateTimeFormat = lazy { DateTime.wrapISO8601(DateTime.FORMAT_UTC) }
    }

    override suspend fun getCards(cacheOnly: Boolean): List<RepoCard> = withContext(Dispatchers.IO) {
        return@withContext if (cacheOnly) {
            // Cache-only path makes no network call; expiration values come back as they were
            // stored by the refresh path, already in MM/yy form.
            cardsDao.getAllCards().map { card ->
                RepoCard(card.id, card.expiration, card.endNumber, card.isActive, card.paymentSystem)
            }
        } else {
            val accessToken = authRepository.getAccessToken2()
            val cards = cloudApi.getCards(accessToken).map { response ->
                val responseCardDateTimeFormat by lazy { DateTime.wrapISO8601("yyyy-MM") }

                val resultFormat = SimpleDateFormat("MM/yy", Locale.US)
                // For example, "2025-03" parsed with yyyy-MM is formatted as "03/25"; a missing
                // value, a null date or any parse exception yields an empty string instead of
                // failing the refresh.
                val resultDate: String = try {
                    val date = responseCardDateTimeFormat.parse(response.expiration.orEmpty())
                    if (date != null) {
                        resultFormat.format(date)
                    } else {
                        ""
                    }
                } catch (throwable: Throwable) {
                    ""
                }

                RepoCard(
                    id = response.id,
                    expiration = resultDate,
                    endNumber = response.endNumber.orEmpty(),
                    paymentSystem = response.paymentSystem.orEmpty(),
                    isActive = response.isActive ?: false
                )
            }

            // Runs only after every card has been converted, so a failed token fetch or API call
            // throws before the cache is touched.
            cardsDao.replaceAllCards(
                cards.mapTo(ArrayList()) { card ->
                    CardCached(card.id, card.expiration, card.endNumber, card.isActive, card.paymentSystem)
                }
            )

            return@withContext cards
        }
    }

    override suspend fun setActiveCard(cardId: String) {
        return withContext(Dispatchers.IO) {
            // The cached row is dropped before the remote request, so it stays gone even if that
            // request throws, until a later getCards refresh rebuilds the cache.
            cardsDao.deleteCard(cardId)

            val accessToken = authRepository.getAccessToken2()
            cloudApi.setCardActive(accessToken, cardId, CardActiveRequest())
        }
    }

    override suspend fun deleteCard(cardId: String) {
        return withContext(Dispatchers.IO) {
            // The cached row is removed only after the remote call succeeds.
            val authToken = authRepository.getAccessToken2()
            // Failures of the remote deletion are passed to the caller
            cloudApi.deleteCard(authToken, cardId)

            cardsDao.removeCardById(cardId)
        }
    }

    override suspend fun getPaymentHistoryItemById(id: String): RepoPaymentDetails {
        return withContext(Dispatchers.IO) {
            val token = authRepository.getAccessToken2()
            val paymentDetails = cloudApi.getPayment(token, id)

            // A missing or malformed creation time becomes a null created value rather than
            // failing the whole lookup.
            val created = runCatching {
                responseDateTimeFormat.value.parse(paymentDetails.created.orEmpty())
            }.getOrNull()
            return@withContext RepoPaymentDetails(
                id = paymentDetails.id.orEmpty(),
                amount = paymentDetails.amount,
                productType = paymentDetails.productType,
                created = created,
                cardNumber = paymentDetails.cardNumber,
                key = paymentDetails.key,
                receiptUrl = paymentDetails.receiptUrl,
                promoCode = paymentDetails.promoCode
            )
        }
    }

    override suspend fun addCardGetUrl(): String {
        return withContext(Dispatchers.IO) {
            val token = authRepository.getAccessToken2()
            val response = cloudApi.addCard(token)
            return@withContext response.url
        }
    }

    override suspend fun getPaymentHistoryPaged(): Flow<PagingData<RepoPayment>> {
        val pageSize = 10
        return withContext(Dispatchers.IO) {
            val accessToken = authRepository.getAccessToken2()

            // The token fetched above is captured by the factory, so every PagingSource the pager
            // creates on refresh reuses it; the returned flow is cold and loads pages only when
            // collected.
            return@withContext Pager(
                config = PagingConfig(pageSize = pageSize, enablePlaceholders = false),
                pagingSourceFactory = { PaymentsPagingSource(cloudApi, accessToken) }
            ).flow
        }
    }
}
