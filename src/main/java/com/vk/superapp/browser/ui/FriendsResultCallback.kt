/*
 * Turns the loaded friends into the GET_FRIENDS reply, an object with a "users" array that holds
 * one JSON object per user.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.browser.internal.bridges.JsApiMethodType
import org.json.JSONArray
import org.json.JSONObject

internal class FriendsResultCallback(
    private val view: VkBrowserView
) : (List<WebUserShortInfo>) -> Unit {
    override fun invoke(result: List<WebUserShortInfo>): Unit = with(view) {
        val friends = result.map {
            JSONObject()
                .put("id", it.id.value)
                .put("sex", if (it.isFemale) 1 else 0)
                .put("last_name", it.lastName)
                .put("first_name", it.firstName)
                .put("photo_200", it.photo.getSizeOrNull(200)?.url)
        }
        // An empty list still sends a reply: {"users": []}.
        val friendsJson = JSONArray()
        for (friend in friends) {
            friendsJson.put(friend)
        }
        browser.sendMethodData(
            JsApiMethodType.GET_FRIENDS,
            JSONObject().put("users", friendsJson)
        )
    }
}
