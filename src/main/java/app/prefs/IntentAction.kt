/*
 * Closed set of deferred actions, each carrying the values needed to replay it; BuyTariff carries
 * none.
 */
package app.prefs

sealed class IntentAction {
    data class GamePlay(val gameId: Int) : IntentAction()
    data class GameOpen(val gameId: Int) : IntentAction()
    data class TVAuth(val code: String) : IntentAction()
    data class RemoteGamepadMode(val host: String, val port: String, val remoteGamepadMode: String) : IntentAction()
    object BuyTariff : IntentAction()
}
