/*
 * Builds one users.search request from the people search's filters and turns the JSON answer into
 * a page of short user infos with a total count. searchUsers picks the sex value: the gender's
 * value unless it is UNDEFINED, else the raw sex code. It then builds a UsersSearchRequest and
 * returns that request's observable. The single service is made on the first get() and reused
 * after that.
 */
package app

import com.vk.search.models.VkRelation
import com.vk.superapp.api.dto.user.WebUserShortInfo
import com.vk.superapp.api.internal.ApiMethodRequest
import com.vk.superapp.core.api.models.VkGender
import io.reactivex.rxjava3.core.Observable
import org.json.JSONObject
import paging.PagedList

/** The users methods of the API that the people search asks. */
class UserApiService private constructor() {

    val users = Users()

    class Users {
        /**
         * One page of users.search: query q, count rows from offset, with the filters that are set
         * (0 = unset; the gender, when known, wins over the raw sex code).
         */
        fun searchUsers(
            accessToken: String,
            query: String,
            count: Int,
            offset: Int,
            sex: Int,
            gender: VkGender,
            ageFrom: Int,
            ageTo: Int,
            relation: VkRelation,
        ): Observable<PagedList<WebUserShortInfo>> =
            UsersSearchRequest(accessToken, query, count, offset, if (gender != VkGender.UNDEFINED) gender.getValue() else sex, ageFrom, ageTo, relation.getValue())
                .toObservable(null)
    }

    private class UsersSearchRequest(
        token: String, query: String, count: Int, offset: Int, sex: Int, ageFrom: Int, ageTo: Int, status: Int,
    ) : ApiMethodRequest<PagedList<WebUserShortInfo>>("users.search") {
        init {
            // An empty token leaves the request's own access token as it is.
            if (token.isNotEmpty()) accessToken = token
            putString("q", query)
            putInt(count, "count")
            putInt(offset, "offset")
            putString("fields", "photo_50,photo_100,photo_200,city")
            // Zero means unset for sex, the ages and status, so no zero filter is ever sent; e.g.
            // ageFrom 18 with ageTo 0 sends only age_from=18.
            if (sex != 0) putInt(sex, "sex")
            if (ageFrom != 0) putInt(ageFrom, "age_from")
            if (ageTo != 0) putInt(ageTo, "age_to")
            if (status != 0) putInt(status, "status")
        }

        override fun parse(json: JSONObject): PagedList<WebUserShortInfo> {
            val response = json.getJSONObject("response")
            val items = response.optJSONArray("items")
            // A missing items array gives an empty list, and items!! is reached only when the
            // range is not empty.
            val users = (0 until (items?.length() ?: 0)).map { WebUserShortInfo.CREATOR.fromJson(items!!.getJSONObject(it)) }
            // The total is taken from the response's count and falls back to the number of parsed
            // rows; e.g. 20 rows and no count give a total of 20.
            return PagedList(users, response.optInt("count", users.size))
        }
    }

    companion object {
        private val instance by lazy { UserApiService() }

        @JvmStatic
        fun get(): UserApiService = instance
    }
}
