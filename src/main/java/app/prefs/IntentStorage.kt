/*
 * Contract for saving one pending action per call, reading it back as an IntentAction and clearing
 * it.
 */
package app.prefs

interface IntentStorage {

    fun getAction(): IntentAction?

    fun saveGamePlay(gameId: Int)

    fun saveGameOpen(gameId: Int)

    fun saveTvAuthCode(code: String)

    fun saveBuyTariff()

    fun saveRemoteGamepadMode(host: String, port: String, remoteGamepadMode: String)

    fun clear()
}
