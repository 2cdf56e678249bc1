/*
 * Resets the auth flow on whatever AuthFlowView it is given.
 */
package com.vk.auth.ui.fastlogin

import com.vk.auth.main.AuthFlowView

internal object ResetFlowAction : (AuthFlowView) -> Unit {
    override fun invoke(view: AuthFlowView) = view.resetFlow()
}
