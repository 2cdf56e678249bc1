/*
 * Keeps the carousel's accounts as one JSON array string under "entries" in a private preferences
 * file. Every read parses the whole array; add and remove read the current list, change it and
 * write the whole array back through save, so no copy is held in memory.
 */
package com.vk.auth.main

import android.content.Context
import com.vk.api.sdk.auth.AccountProfileType
import com.vk.dto.common.id.UserId
import org.json.JSONArray
import org.json.JSONObject

/** The accounts the account carousel offers, kept in the app's preferences as a JSON list. */
class SavedUserEntries(context: Context) : UserEntries {

    private val prefs = context.applicationContext.getSharedPreferences("vk_auth_user_entries", Context.MODE_PRIVATE)

    /**
     * A missing key reads as an empty list and blank optional fields come back as null; a missing
     * id, first name, token or profile type makes the read throw.
     */
    override fun entries(): List<UserEntries.UserEntry> {
        val array = JSONArray(prefs.getString("entries", "[]"))
        return (0 until array.length()).map { array.getJSONObject(it) }.map {
            UserEntries.UserEntry(
                UserId(it.getLong("id")), it.getString("first_name"), it.optString("last_name").ifEmpty { null },
                it.optString("phone").ifEmpty { null }, it.optString("email").ifEmpty { null },
                it.optString("avatar").ifEmpty { null }, it.getString("exchange_token"), true,
                AccountProfileType.valueOf(it.getString("profile_type"))
            )
        }
    }

    /**
     * Drops any entry with the same user id first, so the account moves to the end: entries A, B
     * plus a new B give A, new B.
     */
    override fun add(entry: UserEntries.UserEntry) = save(entries().filter { it.userId != entry.userId } + entry)

    override fun remove(userId: UserId) = save(entries().filter { it.userId != userId })

    private fun save(entries: List<UserEntries.UserEntry>) {
        val array = JSONArray()
        entries.forEach {
            array.put(JSONObject().put("id", it.userId.value).put("first_name", it.firstName).put("last_name", it.lastName)
                .put("phone", it.phone).put("email", it.email).put("avatar", it.avatar)
                .put("exchange_token", it.exchangeToken).put("profile_type", it.profileType.name))
        }
        prefs.edit().putString("entries", array.toString()).apply()
    }
}
