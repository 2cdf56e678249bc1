package games.my.cloud.repositories.reward

/**
 * Declares no members, so checkEvent is reachable only through the concrete type.
 */
interface CheckEventRepo
