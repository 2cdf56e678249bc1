package games.my.cloud.repositories.games

/**
 * Declares no members, so implementing it adds a type and no behaviour.
 */
interface PagedGamesMarker
