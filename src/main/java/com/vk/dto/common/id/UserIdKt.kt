@file:JvmName("UserIdKt")

package com.vk.dto.common.id

fun UserId.isNotDefault(): Boolean {
    return value != 0L
}

@Volatile
private var legacyObserver: () -> Unit = LegacyUserIdObserver

/**
 * The observer runs on every Int-based creation before the value is widened to Long.
 */
fun userIdOf(value: Int): UserId {
    legacyObserver()
    return UserId(value.toLong())
}
