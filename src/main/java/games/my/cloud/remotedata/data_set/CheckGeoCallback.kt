/*
 * Retrofit callback that resumes a suspended geo check once, whichever branch is taken. A
 * successful response resumes with true. A 410 fails with an HttpException. Any other failure is
 * decided by the JSON error body.
 */
package games.my.cloud.remotedata.data_set

import com.squareup.moshi.Moshi

import games.my.cloud.base.CloudGamesException
import games.my.cloud.remotedata.dto.CheckGeoResponse

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import retrofit2.Call
import retrofit2.Callback
import retrofit2.HttpException
import retrofit2.Response

internal class CheckGeoCallback(private val continuation: Continuation<Boolean>) : Callback<Unit> {
    override fun onFailure(call: Call<Unit>, t: Throwable) {
        continuation.resumeWithException(t)
    }


    override fun onResponse(call: Call<Unit>, response: Response<Unit>) {

        if (response.isSuccessful){
            continuation.resume(true)
        } else if(response.code() == 410){
            // The raw response is wrapped so callers can still read the 410 status from the
            // exception.
            continuation.resumeWithException(HttpException(response))
        } else {
            // A missing error body becomes an empty string. That string, like any unparseable
            // body, makes fromJson throw, and the catch turns this into null.
            val json = response.errorBody()?.string().orEmpty()
            val result = Moshi.Builder().build().adapter(CheckGeoResponse::class.java)
            val resultAdapter = result.nullSafe()
            val check = try { resultAdapter.fromJson(json) } catch (e: Exception) { null }
            // Only the exact error text "Bad location" means a restricted location and resumes
            // with false. A null result or any other text becomes a generic server error.
            if (check?.error == "Bad location"){
                continuation.resume(false)
            } else {
                continuation.resumeWithException(CloudGamesException("Server error"))
            }
        }

    }
}
