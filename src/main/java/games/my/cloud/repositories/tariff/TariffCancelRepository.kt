package games.my.cloud.repositories.tariff

/**
 * Cancelling the plan: the store's subscription page, the cancel reason sent, the money-back start.
 */
interface TariffCancelRepository {
    suspend fun cancelTariff()
    suspend fun sendFeedback(cause: Int, message: String, email: String)
    suspend fun startProcessMoney(): String
}
