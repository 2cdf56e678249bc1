/*
 * Maps the stored throwable to a VK error and shows it as a confirmation through the delegate's
 * view when invoked.
 */
package com.vk.auth.satauth

import com.vk.auth.main.VkClientAuthLib
import app.ui3.VkErrorMapper

internal class SatAuthErrorAction(
    private val error: Throwable,
    private val delegate: SatAuthenticatorDelegate
): Function0<Unit> {

    override fun invoke() {
        delegate.view.showConfirm(
            VkErrorMapper.toVkError(VkClientAuthLib.context, error, false)
        )
    }
}
