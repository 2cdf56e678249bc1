/*
 * Maps any error from fetching silent-auth users to an empty user list.
 */
package com.vk.auth.ui.fastlogin

import com.vk.silentauth.SilentAuthInfo

internal object EmptyUsersFallback : (Throwable) -> List<SilentAuthInfo> {

    override fun invoke(e: Throwable) = emptyList<SilentAuthInfo>()
}
