/*
 * Picks the first silent-auth user whose token equals this one. An empty list or a list with no
 * match gives an Optional holding null.
 */
package com.vk.auth.satauth

import com.vk.core.util.Optional
import com.vk.silentauth.SilentAuthInfo

internal class UserByTokenFinder(private val token: String) : (List<SilentAuthInfo>) -> Optional<SilentAuthInfo> {
    override fun invoke(users: List<SilentAuthInfo>): Optional<SilentAuthInfo> {
        return Optional(users.firstOrNull { it.token == token })
    }
}
