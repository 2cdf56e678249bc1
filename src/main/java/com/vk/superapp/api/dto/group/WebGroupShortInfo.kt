package com.vk.superapp.api.dto.group

import org.json.JSONObject

/**
 * A community with the user's relation to it: [status] 0 not a member, 1 member, 2 the request
 * needs the user's confirmation (the browser shows the group instead of answering).
 */
data class WebGroupShortInfo(
    val group: WebGroup,
    val status: Int
) {
    /** The answer to VKWebAppGetGroupInfo; [isCreator] when the asking app belongs to the group. */
    fun toJson(isCreator: Boolean): JSONObject = group.toJson()
        .put("is_member", status == 1)
        .put("is_admin", isCreator)
}
