/*
 * Helpers that treat a zero id as unset, offered as an extension function, a property and a static
 * function, plus userIdOf for building ids from Int values.
 */
@file:JvmName("UserIdKt")

package com.vk.dto.common.id

fun UserId.isNotDefault(): Boolean {
    return value != 0L
}

@get:JvmName("isNotDefaultProperty")
val UserId.isNotDefault: Boolean
    get() = isNotDefault()

@JvmName("isNotDefaultId")
fun isNotDefault(userId: UserId): Boolean = userId.isNotDefault()

@Volatile
private var legacyObserver: () -> Unit = LegacyUserIdObserver

/**
 * Runs legacyObserver before each conversion, and the default observer does nothing. Widening
 * keeps the sign, so -5 gives UserId(-5).
 */
fun userIdOf(value: Int): UserId {
    legacyObserver()
    return UserId(value.toLong())
}
