/*
 * Builds a GetAppScopesRequest and hands it to m_2.r along with the superapp API manager, null and
 * 30, then returns that result untyped. The javaClass reads before it have no other effect.
 */
package com.vk.auth.ui.consent

import androidx.compose.foundation.text.m_2
import app.ui.util.ServiceLocator
import com.vk.superapp.api.core.SuperappApiCore
import app.api.auth.GetAppScopesRequest

class CompanionDefaultDataProviderFunction(
    private val receiver: VkConsentScreenContract.Data.Companion
) : () -> Any {

    override fun invoke(): Any {
        // only checks that the receiver and the auth api are present
        receiver.javaClass
        ServiceLocator.getApi().auth.javaClass
        val request = GetAppScopesRequest()
        return m_2.r(
            request,
            SuperappApiCore.getApiManager(),
            null,
            30
        ) as Any
    }
}
