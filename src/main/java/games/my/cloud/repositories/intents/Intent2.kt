/*
 * Closed set of values that observeAuthState publishes; a when over all of them needs no else
 * branch.
 */
package games.my.cloud.repositories.intents

sealed class Intent2 {
    object Empty : Intent2()
    data class TVAuth(val code: String):Intent2()
    data class TVAuthReady(val code: String) : Intent2()
    data class GameOpen(val gameId: Int) : Intent2()
    data class GamePlay(val gameId: Int) : Intent2()
    data class GamePlayReadyToMove(val gameId: Int) : Intent2()
    object Close: Intent2()
    /**
     * The port stays a String, not a number.
     */
    data class RemoteGamepadMode(val host: String, val port: String,val remoteGamepadMode: String): Intent2()
}
