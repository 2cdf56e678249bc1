/*
 * Requests an app's leaderboard and builds a list of WebGameLeaderboard entries by pairing each
 * result with its user profile. Profiles are indexed by UserId first, then each result picks one
 * numeric value out of its points, level or score fields and records whether that value came from
 * points or score.
 */
package api.apps

import android.text.TextUtils
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.dto.app.WebGameLeaderboard
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONException
import org.json.JSONObject

class GetLeaderboardByAppRequest(
    global: Int,
    userResult: Int,
    appId: Long
) : ApiMethodRequest<Any>("apps.getLeaderboardByApp") {

    init {
        putInt(global, "global")
        putInt(userResult, "user_result")
        putLong(appId, "app_id")
    }

    @Throws(JSONException::class)
    override fun parse(json: JSONObject): Any {
        val response = json.getJSONObject("response")
        // When either items or profiles is missing, the result is an empty list, even when the
        // other array holds entries.
        val results = response.optJSONArray("items") ?: return emptyList<WebGameLeaderboard>()
        val profiles = response.optJSONArray("profiles") ?: return emptyList<WebGameLeaderboard>()

        val profilesMap = mutableMapOf<UserId, WebUserShortInfo>()

        for (i in 0 until profiles.length()) {
            val profile = profiles.get(i)
            // Entries that are not JSON objects are skipped; a repeated profile id keeps the last
            // one read.
            val profileJson = profile as? JSONObject ?: continue

            val userProfile = WebUserShortInfo.CREATOR.fromJson(profileJson)
            profilesMap[userProfile.id] = userProfile
        }

        return List(results.length()) {
            // Each result must be an object with a user_id; optString turns an absent points,
            // level or score into an empty string.
            val jsonObject = results.getJSONObject(it)
            val user = UserId(jsonObject.getLong("user_id"))
            val points = jsonObject.optString("points")
            val level = jsonObject.optString("level")
            val score = jsonObject.optString("score")
            // userProfile is null when no profile matches the result's user id.
            val userProfile = profilesMap[user]

            val score2: Int
            val isInt: Boolean

            // The first non-empty field wins, in the order points, level, score. Example: points
            // "" and level "7" give 7 with isInt false; points "abc" fails toInt and gives 0 with
            // isInt true.
            when {
                !TextUtils.isEmpty(points) -> {
                    score2 = try {
                        points.toInt()
                    } catch (e: Exception) {
                        0
                    }

                    isInt = true
                }

                !TextUtils.isEmpty(level) -> {
                    score2 = try {
                        level.toInt()
                    } catch (e: Exception) {
                        0
                    }

                    isInt = false
                }

                !TextUtils.isEmpty(score) -> {
                    score2 = try {
                        score.toInt()
                    } catch (e: Exception) {
                        0
                    }

                    isInt = true
                }

                else -> {
                    score2 = 0
                    // No usable field yields 0 points with showPoints false.
                    isInt = false
                }
            }

            // place is always 0 here.
            WebGameLeaderboard(
                user = userProfile,
                userId = user,
                points = score2,
                place = 0,
                showPoints = isInt
            )
        }.toList()
    }
}
