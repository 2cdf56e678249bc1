package games.my.cloud.repositories.offerwall

/**
 * Declares no members, so implementing it adds a type and no behaviour.
 */
interface OfferwallMarker
