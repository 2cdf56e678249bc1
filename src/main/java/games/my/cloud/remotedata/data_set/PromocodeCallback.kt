/*
 * Retrofit callback that turns a promocode response into a PromocodeResult and resumes the waiting
 * coroutine with it or with an exception. The body is read as an untyped map before the status is
 * checked. On 200 the result is chosen from the type and data fields, 404 means not found, 400
 * decodes an error code from the error body, and every other status fails.
 */
package games.my.cloud.remotedata.data_set

import com.squareup.moshi.Moshi

import games.my.cloud.base.CloudGamesException
import games.my.cloud.remotedata.dto.PromocodeError

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import promoapi.PromocodeResult

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import util.convertToInt

internal class PromocodeCallback(private val continuation: Continuation<PromocodeResult>) : Callback<Any> {
    override fun onFailure(call: Call<Any>, t: Throwable) {
        continuation.resumeWithException(t)
    }


    override fun onResponse(call: Call<Any>, response: Response<Any>) {

        val body = response.body()
        // The fields are read by safe casts, so a body of the wrong shape yields nulls instead of
        // throwing.
        val bonus = (body as? Map<*, *>)?.get("data") as? Map<*, *>
        val slug = bonus?.get("slug") as? String
        // An amount is only used when it was decoded as a Double; a whole number such as 2 arrives
        // as 2.0.
        val value = bonus?.get("amount") as? Double
        val promocodeType = (body as? Map<*, *>)?.get("type") as? String

        when (response.code()){
            200 -> {
                // A non-activation type takes priority. A null type falls through to the bonus
                // checks.
                if (promocodeType != null && !promocodeType.contains("activation_code")){
                    continuation.resume(PromocodeResult.NotActivationCode)
                } else if (slug != null && slug.contains("hours") && (value ?: 0.0) > 0){
                    continuation.resume(PromocodeResult.HoursBonus(value?.convertToInt() ?: 0))
                } else {
                    continuation.resume(PromocodeResult.AmountBonus(value?.convertToInt() ?: 0))
                }
            }
            404 -> continuation.resume(PromocodeResult.NotFound)
            400 -> {
                val json = response.errorBody()?.string()
                if (json != null && json.isNotEmpty()){
                    try {
                        val result = Moshi.Builder().build().adapter(PromocodeError::class.java)
                        val check = result.fromJson(json)
                        // Only the first entry of the code list is used; a null or empty list
                        // gives an empty code.
                        continuation.resume(PromocodeResult.PromocodeErrorResult(check?.code?.firstOrNull().orEmpty()))
                    } catch (ex: Exception){
                        continuation.resumeWithException(CloudGamesException("Server error"))
                    }
                } else {
                    continuation.resumeWithException(CloudGamesException("Server error"))
                }

            }
            // Any other status would otherwise leave the continuation suspended forever
            else -> continuation.resumeWithException(CloudGamesException("Server error"))
        }
    }
}
