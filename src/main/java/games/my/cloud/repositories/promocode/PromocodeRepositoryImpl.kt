/*
 * Checks a promo code on the IO dispatcher. It fetches an access token and enqueues the checkCode
 * request, then suspends until PromocodeCallback resumes the coroutine with the server's answer.
 * That answer is then mapped into the app's PromocodeResult through toPromocodeResult.
 */
package games.my.cloud.repositories.promocode

import games.my.cloud.remotedata.data_set.PromocodeCallback
import games.my.cloud.remotedata.data_set.PromocodeRemoteDataSet
import games.my.cloud.remotedata.data_set.PromocodeRemoteDataSetImpl
import games.my.cloud.remotedata.dto.CodesRequest
import games.my.cloud.repositories.auth.AuthRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

internal class PromocodeRepositoryImpl(
    private val dataSource: PromocodeRemoteDataSet,
    private val authRepository: AuthRepository
) : PromocodeRepository {

    override suspend fun checkPromocode(code: String): PromocodeResult {
        return withContext(Dispatchers.IO) {
            val token = authRepository.getAccessToken2()
            // A failed request or mapping falls back to a monthly result of zero days
            try {
                val result = suspendCoroutine<promoapi.PromocodeResult> {
                    (dataSource as PromocodeRemoteDataSetImpl).api.checkCode(token,CodesRequest(code)).enqueue(PromocodeCallback(it))
                }
                result.toPromocodeResult()
            } catch (e: IllegalStateException) {
                PromocodeResult.SuccessMonthly(0)
            }
        }
    }
}
