package games.my.cloud.repositories.tariff

/**
 * Declares no members, so the implementation's methods need the concrete type.
 */
interface TariffCancelRepository
