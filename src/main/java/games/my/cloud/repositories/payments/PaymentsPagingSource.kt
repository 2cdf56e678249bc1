/*
 * Loads one page of payments from CloudApi using the stored auth token. Each result is turned into
 * a RepoPayment for the shared paging base class. The returned flag is true whenever the response
 * carries a next link.
 */
package games.my.cloud.repositories.payments

import games.my.cloud.repositories.games.DefaultPagingSource as BasePagingSource
import api.CloudApi
import timber.log.Timber

class PaymentsPagingSource(
    private val api: CloudApi,
    private val authToken: String
) : BasePagingSource<RepoPayment>() {
    override suspend fun getResponse(page: Int, size: Int): Pair<List<RepoPayment>, Boolean> {
        val response = api.getPayments(authToken,page, size)
        Timber.d("payments: page: $page, size: $size")

        val payments = response.results?.map {

            // An unparsable or missing date leaves the time empty
            val time = try {
                dateFormat.value.parse(it.created ?: "")
            } catch (t: Throwable) {
                null
            }

            // A missing id becomes an empty string, and a null results list yields an empty page.
            RepoPayment(it.id ?: "", it.productType, time, it.amount)
        } ?: emptyList()

        return payments to (response.next != null)
    }
}
