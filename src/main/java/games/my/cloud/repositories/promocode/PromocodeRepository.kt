package games.my.cloud.repositories.promocode

/**
 * Declares no members, so checkPromocode is reachable only through PromocodeRepositoryImpl.
 */
interface PromocodeRepository
