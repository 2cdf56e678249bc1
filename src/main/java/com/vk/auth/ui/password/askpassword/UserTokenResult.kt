/*
 * Result variant that carries a new token with a count and a timestamp.
 */
package com.vk.auth.ui.password.askpassword

class UserTokenResult(
    val newToken: String,
    val count: Int,
    val timestamp: Long
) : AskPasswordResult()
