package api.apps

import com.vk.dto.common.id.UserId
import com.vk.superapp.api.internal.ApiMethodRequest

// The names the mini-app requests use for an API method request's parameter members.

internal fun ApiMethodRequest<*>.putLongValue(value: Long, key: String) = putLong(value, key)

internal fun ApiMethodRequest<*>.addLong(value: Long, key: String) = putLong(value, key)

internal fun ApiMethodRequest<*>.putIntValue(value: Int, key: String) = putInt(value, key)

internal fun ApiMethodRequest<*>.putStringValue(key: String, value: String?) = putString(key, value)

internal fun ApiMethodRequest<*>.addString(key: String, value: String?) = putString(key, value)

/** Puts the values comma-joined, as the API takes a list. */
internal fun ApiMethodRequest<*>.putListValue(key: String, values: List<String>) = putString(key, values.joinToString(","))

/** Puts the owner's id. */
internal fun ApiMethodRequest<*>.putOwnerId(ownerId: UserId) = putLong(ownerId.value, "owner_id")
