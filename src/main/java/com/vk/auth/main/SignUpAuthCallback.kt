/*
 * Handles clicks on a sign-up prompt through the strategy and its router: button -2 opens the
 * phone screen or shows profile info, -1 dismisses the router, and any other button is ignored.
 */
package com.vk.auth.main

import com.vk.superapp.api.dto.auth.VkAuthProfileInfo
import app.vkapi.ButtonClickListener

class SignUpAuthCallback constructor (
    private val strategy: SignUpStrategy,
    private val profileInfo: VkAuthProfileInfo,
    private val phone: String,
    private val authDelegate: AuthResultListener
) : ButtonClickListener {
    override fun onButtonClick(button: Int) {
        when (button) { -2 -> {  // continue: phone screen or profile info
            // If the phone can be unbound, the phone data screen opens with authDelegate passed
            // on. Otherwise the profile is shown with the phone and login, and a null login is
            // sent as an empty string.
            if (profileInfo.canUnbindPhone)
                strategy.openScreen(SignUpRouter.DataScreen.PHONE, authDelegate)
            else {
                val router = strategy.router
                router.showProfileInfo(profileInfo, phone, strategy.signUpData.login ?: "")
            }
        } 
        -1 -> {
            strategy.router.dismiss()
        } 
        else -> {}
    }
    }
}
