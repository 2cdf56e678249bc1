/*
 * Carries out the plan-cancel steps: it opens the Play Store subscription page for the current
 * plan, posts the user's cancel reason, and asks the server to start the money-back process. Each
 * server call first gets an access token from AuthRepository and passes it to CloudApi.
 * cancelTariff and startProcessMoney switch to the IO dispatcher, while sendFeedback runs in the
 * caller's context.
 */
package games.my.cloud.repositories.tariff

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import games.my.cloud.remotedata.dto.TariffCancelFeedbackRequest
import games.my.cloud.repositories.auth.AuthRepository
import games.my.cloud.repositories.user.UserRepository

import api.CloudApi

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import timber.log.Timber

internal class TariffCancelRepositoryImpl(
    private val authRepository: AuthRepository,
    private val userRepository: UserRepository,
    private val cloudApi: CloudApi,
    private val context: Context,
) : TariffCancelRepository {

    override suspend fun cancelTariff(): Unit = withContext(Dispatchers.IO) {
        val tariff = userRepository.getCurrentTariff()
        // The SKU is the plan id with the app's package prefix, so planId "pro" gives
        // "games.my.cloud.pro".
        val sku = "games.my.cloud." + tariff.planId
        try {
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/account/subscriptions?sku=$sku&package=games.my.cloud")
            ).apply {
                // The context need not be an Activity, and Android needs a new task to start an
                // activity from a non-Activity context.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Timber.e(e)
        }
    }

    override suspend fun sendFeedback(cause: Int, message: String, email: String) {
        val authToken = authRepository.getAccessToken()
        val body = TariffCancelFeedbackRequest(cause, email, message)
        cloudApi.sendTariffCancelFeedback(authToken, body)
    }

    override suspend fun startProcessMoney(): String = withContext(Dispatchers.IO) {
        val authToken = authRepository.getAccessToken()
        (cloudApi.startTariffCancel(authToken, 0).message ?: "")
    }
}
