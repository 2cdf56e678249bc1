/*
 * Maps a UserId to the string form of its numeric value, usable anywhere a (UserId) -> String
 * function is expected.
 */
package com.vk.superapp.api.internal.requests.app

import com.vk.dto.common.id.UserId

private object UserIdToStringMapper : Function1<UserId, String> {
    override fun invoke(userId: UserId): String = userId.value.toString()
}
