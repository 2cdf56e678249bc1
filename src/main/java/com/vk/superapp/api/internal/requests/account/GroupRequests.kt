package com.vk.superapp.api.internal.requests.account

import com.vk.superapp.api.dto.group.WebGroup
import com.vk.superapp.api.dto.group.WebGroupShortInfo
import com.vk.superapp.api.internal.ApiMethodRequest
import org.json.JSONObject

/** groups.getById for one community, with whether the user is its member. */
class GetGroupInfoRequest(groupId: Long) : ApiMethodRequest<WebGroupShortInfo>("groups.getById") {

    init {
        putLong(groupId, "group_id")
        putString("fields", "is_member")
    }

    override fun parse(json: JSONObject): WebGroupShortInfo {
        val group = json.getJSONArray("response").getJSONObject(0)
        return WebGroupShortInfo(WebGroup.CREATOR.fromJson(group), group.optInt("is_member"))
    }
}

/** groups.isMember: whether the user [userId] is a member of the community. */
class IsGroupMemberRequest(groupId: Long, userId: Long) : ApiMethodRequest<Boolean>("groups.isMember") {

    init {
        putLong(groupId, "group_id")
        putLong(userId, "user_id")
    }

    override fun parse(json: JSONObject): Boolean = json.optInt("response") == 1
}

/** groups.join: the user joins the community; true once the server has it. */
class JoinGroupRequest(groupId: Long) : ApiMethodRequest<Boolean>("groups.join") {

    init {
        putLong(groupId, "group_id")
    }

    override fun parse(json: JSONObject): Boolean = json.optInt("response") == 1
}

/** groups.leave: the user leaves the community; true once the server has it. */
class LeaveGroupRequest(groupId: Long) : ApiMethodRequest<Boolean>("groups.leave") {

    init {
        putLong(groupId, "group_id")
    }

    override fun parse(json: JSONObject): Boolean = json.optInt("response") == 1
}
