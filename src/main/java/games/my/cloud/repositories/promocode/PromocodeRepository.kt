package games.my.cloud.repositories.promocode

/**
 * The promo code check the settings screens call (PromocodeRepositoryImpl does the request).
 */
interface PromocodeRepository {
    suspend fun checkPromocode(code: String): PromocodeResult
}
