/*
 * Result variant that carries a refreshed token with its user id, flags and timestamp.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.dto.common.id.UserId

class NewTokenResult(
    val userId: UserId,
    val newToken: String,
    val flags: Int,
    val timestamp: Long
) : AskPasswordResult()
