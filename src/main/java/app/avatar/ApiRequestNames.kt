package app.avatar

import com.vk.api.sdk.VKApiManager
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.internal.ApiMethodRequest

// The short names the avatar requests use for an API method request's members.

/** Puts the owner's id. */
internal fun ApiMethodRequest<*>.f(ownerId: UserId) = putLong(ownerId.value, "owner_id")

internal fun ApiMethodRequest<*>.d(value: Int, key: String) = putInt(value, key)

internal fun ApiMethodRequest<*>.g(key: String, value: String?) = putString(key, value)

/** Runs the request on this thread and returns its answer. */
internal fun <T> ApiMethodRequest<T>.c(manager: VKApiManager): T = execute(manager)

/** Runs the request on this thread. */
internal fun <T> ApiMethodRequest<T>.b(manager: VKApiManager): T = execute(manager)
