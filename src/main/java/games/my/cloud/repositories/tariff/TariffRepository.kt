/*
 * Defines how tariffs are loaded, listed and bought. purchaseTariff, changeTariff and
 * requestPayment have default bodies that only forward to the abstract buy and send methods.
 * requestPayment passes paySber as isOneTime and turns a null page into an empty productId.
 */
package games.my.cloud.repositories.tariff

interface TariffRepository {
    fun isLoaded(): Boolean
    suspend fun getTariffs(): List<RepoTariff>
    suspend fun getHourTariffs(): List<RepoHourTariff>

    suspend fun purchaseTariff(id: String): String = buyTariffPlanSber(id)
    /**
     * The annotation only declares NoSuchMethodException for Java callers; the default body passes
     * name on as productId.
     */
    @Throws(NoSuchMethodException::class)
    suspend fun changeTariff(name: String) = sendSberSuccess(name)
    /**
     * Only paySber has a default, so page must always be passed, even as null.
     */
    suspend fun requestPayment(paySber: Boolean = false, page: String?): String = buyTariffPlanDirectly(paySber, page.orEmpty())
    suspend fun refresh()

    fun logEvent(show: Boolean, page: String?, section: String)

    suspend fun buyTariffPlanSber(itemId: String): String
    suspend fun sendSberSuccess(productId: String)
    suspend fun buyTariffPlanDirectly(isOneTime: Boolean, productId: String): String
    fun loadTariffs(onSuccess: () -> Unit, onError: () -> Unit)
}
