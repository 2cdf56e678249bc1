package games.my.cloud.repositories.tariff

interface TariffRepository {
    /**
     * Null is a third state, distinct from false.
     */
    fun isLoaded(): Boolean?
    suspend fun getTariffs(): List<RepoTariff>
    suspend fun getHourTariffs(): List<RepoHourTariff>

    suspend fun purchaseTariff(id: String)
    @Throws(NoSuchMethodException::class)
    suspend fun changeTariff(name: String)
    /**
     * Only detail has a default, so page must always be passed, even as null.
     */
    suspend fun requestPayment(detail: Boolean = false, page: String?): String?
    suspend fun refresh()

    fun logEvent(show: Boolean, page: String?, section: String?)
    fun loadTariffs(onSuccess: () -> Unit, onError: () -> Unit)
}
