/*
 * Keeps at most one pending IntentAction in the private "intentPrefs" file. Each save method
 * overwrites the action type key and its data slots, and getAction rebuilds the matching
 * IntentAction from them. Only the remote gamepad action uses all three data slots; the others use
 * KEY_DATA alone. clear wipes the whole file, after which getAction returns null.
 */
package app.prefs

import android.content.Context

class IntentPrefs(context: Context) : IntentStorage {

    private val prefs = context.getSharedPreferences(
        "intentPrefs",
        Context.MODE_PRIVATE
    )

    /**
     * A missing or unknown type yields null. For the game actions, data must be a decimal integer
     * or toInt throws. The gamepad branch throws if any slot is null, while TVAuth turns a missing
     * code into an empty string.
     */
    override fun getAction(): IntentAction? {
        val actionString = prefs.getString(KEY_ACTION, null)
        val data = prefs.getString(KEY_DATA, null)
        val data2 = prefs.getString(KEY_DATA_2, null)
        val data3 = prefs.getString(KEY_DATA_3, null)

        return when (actionString) {
            TYPE_GAME_PLAY -> IntentAction.GamePlay(data!!.toInt())
            TYPE_GAME_OPEN -> IntentAction.GameOpen(data!!.toInt())
            TYPE_AUTH_TV -> IntentAction.TVAuth(data.orEmpty())
            TYPE_REMOTE_GAMEPAD_MODE -> IntentAction.RemoteGamepadMode(data!!, data2!!, data3!!)
            TYPE_BUY_TARIFF -> IntentAction.BuyTariff
            else -> null
        }
    }

    override fun saveGamePlay(gameId: Int) {
        prefs.edit()
            .putString(KEY_ACTION, TYPE_GAME_PLAY)
            .putString(KEY_DATA, gameId.toString())
            .apply()
    }

    override fun saveGameOpen(gameId: Int) {
        prefs.edit()
            .putString(KEY_ACTION, TYPE_GAME_OPEN)
            .putString(KEY_DATA, gameId.toString())
            .apply()
    }

    override fun saveTvAuthCode(code: String) {
        prefs.edit()
            .putString(KEY_ACTION, TYPE_AUTH_TV)
            .putString(KEY_DATA, code)
            .apply()
    }

    /**
     * Passing null to putString removes KEY_DATA, so no earlier data value lingers under this
     * action.
     */
    override fun saveBuyTariff() {
        prefs.edit()
            .putString(KEY_ACTION, TYPE_BUY_TARIFF)
            .putString(KEY_DATA, null)
            .apply()
    }

    /**
     * Only this save writes KEY_DATA_2 and KEY_DATA_3; the other saves leave those keys as they
     * were.
     */
    override fun saveRemoteGamepadMode(host: String, port: String, remoteGamepadMode: String) {
        prefs.edit()
            .putString(KEY_ACTION, TYPE_REMOTE_GAMEPAD_MODE)
            .putString(KEY_DATA, host)
            .putString(KEY_DATA_2, port)
            .putString(KEY_DATA_3, remoteGamepadMode)
            .apply()
    }

    override fun clear() {
        prefs.edit().clear().apply()
    }

    private companion object {

        const val KEY_ACTION = "KEY_ACTION"
        const val KEY_DATA = "KEY_DATA"
        const val KEY_DATA_2 = "KEY_DATA_2"
        const val KEY_DATA_3 = "KEY_DATA_3"

        const val TYPE_GAME_PLAY = "TYPE_GAME_PLAY"
        const val TYPE_GAME_OPEN = "TYPE_GAME_OPEN"
        const val TYPE_AUTH_TV = "TYPE_AUTH_TV"
        const val TYPE_REMOTE_GAMEPAD_MODE = "TYPE_REMOTE_GAMEPAD_MODE"
        const val TYPE_BUY_TARIFF = "TYPE_BUY_TARIFF"
    }
}
