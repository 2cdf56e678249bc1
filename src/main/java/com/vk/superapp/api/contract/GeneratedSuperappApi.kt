package com.vk.superapp.api.contract

import io.reactivex.rxjava3.functions.Function
import org.json.JSONObject

/**
 * The API groups SuperappApiRegistry builds once and keeps, one class per group. The program
 * calls no member of them through the registry, so they hold nothing.
 */
object GeneratedSuperappApi {
    class SuperApp
    class Users
    class Friends
    class Group
    class VkRestore
    class Account
    class Settings
    class Identity
    class Database
    class Email
    class Birthday
    class Messages
    class Survey
    class VkWorkout

    /** The answers of the utils.* methods (UtilsRequests) as their callers get them. */
    object VkUtils {
        /** Whether the name passed the check ("result": "ok"). */
        object CheckUserNameMapper : Function<JSONObject, Boolean> {
            override fun apply(response: JSONObject) = response.optString("result") == "ok"
        }

        object CheckUserNamePartsMapper : Function<JSONObject, Boolean> {
            override fun apply(response: JSONObject) = response.optString("result") == "ok"
        }

        /** The guessed sex: 1 female, 2 male, 0 not known. */
        object GuessUserSexMapper : Function<JSONObject, Int> {
            override fun apply(response: JSONObject) = response.optInt("sex")
        }
    }

    /** The answers of the stat methods (StatsRequests): whether the server took the events ("response": 1). */
    object Stat {
        open class OkMapper : Function<JSONObject, Boolean> {
            override fun apply(response: JSONObject) = response.optInt("response") == 1
        }

        object AddEventsMapper : OkMapper()
        object AddEventsAnonymouslyMapper : OkMapper()
        object AddSakMobileEventsMapper : OkMapper()
        object AddSakMobileEventsAnonymouslyMapper : OkMapper()
        object TrackEventsMapper : OkMapper()
        object TrackVisitorMapper : OkMapper()
    }
}
