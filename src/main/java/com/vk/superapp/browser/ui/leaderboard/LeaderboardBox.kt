/*
 * Handles one leaderboard request from start to end. It checks the request, reads the current app
 * from the bridge's host, fetches the players on the main thread and then opens the sheet on the
 * host screen's child fragment manager. Each failure after the check ends in an error sent through
 * the bridge under the same method.
 */
package com.vk.superapp.browser.ui.leaderboard

import android.os.Bundle
import androidx.fragment.app.Fragment
import api.apps.GetLeaderboardByAppRequest
import app.ui.util.ServiceLocator
import com.vk.superapp.api.dto.app.WebGameLeaderboard
import com.vk.superapp.api.dto.app.WebLeaderboardData
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import com.vk.superapp.browser.internal.bridges.js.JsVkBrowserBridge
import com.vk.superapp.browser.ui.router.BaseBrowserSuperrappUiRouter
import com.vk.superapp.core.errors.VkAppsErrors
import com.vk.superapp.core.utils.ThreadUtils
import org.json.JSONObject

/**
 * The page of a game asks for its leaderboard ({"user_result": the player's score}): the game's
 * players are loaded and shown in [VkLeaderboardFragment] over the game's screen; the page gets
 * {"success": true} once the sheet is closed. The invite row invites friends to the game.
 */
internal class LeaderboardBox(private val bridge: JsVkBrowserBridge) {

    fun show(data: String?) {
        val method = JsApiMethodType.SHOW_LEADERBOARD_BOX
        // When the check fails, this method does nothing more.
        if (!bridge.checkRequest(method, data, true)) return
        val app = bridge.host?.getCurrentApp() ?: return bridge.sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR, null)
        // A score of 0 is used when data is null or not JSON, or when "user_result" is absent or
        // not a number; {"user_result": 1500} gives 1500.
        val score = runCatching { JSONObject(data.orEmpty()).optInt("user_result") }.getOrDefault(0)
        ThreadUtils.runOnMainThread {
            GetLeaderboardByAppRequest(0, score, app.id).toObservable(null).subscribe({ players ->
                @Suppress("UNCHECKED_CAST")
                val leaderboard = WebLeaderboardData(app, (players as List<WebGameLeaderboard>).toMutableList(), score)
                val screen = bridge.host?.getView() as? Fragment
                // With no fragment to host the sheet, or no players to list, the page gets an
                // error instead of an empty sheet.
                if (screen == null || leaderboard.leaderboards.isEmpty()) {
                    bridge.sendError(method, VkAppsErrors.Client.UNKNOWN_ERROR, null)
                    return@subscribe
                }
                VkLeaderboardFragment().apply {
                    arguments = Bundle().apply { putParcelable("leaderboardData", leaderboard) }
                    onDismissListener = { bridge.sendResult(method, null, JSONObject().put("success", true)) }
                    onCloseListener = { (ServiceLocator.getUiRouter() as? BaseBrowserSuperrappUiRouter)?.inviteFriends(app, null) }
                }.show(screen.childFragmentManager, "leaderboard")
            }, { error -> bridge.sendError(method, error) })
        }
    }
}
