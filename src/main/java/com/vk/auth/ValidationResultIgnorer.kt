/*
 * Success callback that ignores the phone validation result it receives.
 */
package com.vk.auth

import com.vk.superapp.api.dto.auth.VkAuthValidatePhoneResult

private object ValidationResultIgnorer : Function1<VkAuthValidatePhoneResult, Unit> {
    override fun invoke(it: VkAuthValidatePhoneResult) = Unit
}
