/*
 * Declares the game sessions repository type, which has no members.
 */
package games.my.cloud.repositories.game_sessions

internal interface GameSessionsRepository {

}
