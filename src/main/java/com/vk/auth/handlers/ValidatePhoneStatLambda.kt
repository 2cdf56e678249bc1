/*
 * A consumer of VkAuthValidatePhoneResult values, built around an AuthStatSender; invoke returns
 * Unit whatever result it receives.
 */
package com.vk.auth.handlers

import com.vk.auth.main.AuthStatSender
import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

internal class ValidatePhoneStatLambda(
    private val statSender: AuthStatSender
) : Function1<VkAuthValidatePhoneResult, Unit> {

    override fun invoke(it: VkAuthValidatePhoneResult) = Unit
}
