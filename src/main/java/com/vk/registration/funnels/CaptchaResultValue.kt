package com.vk.registration.funnels

/**
 * The captcha field's value: "1" when solved, "0" when not.
 */
class CaptchaResultValue(private val success: Boolean) : () -> String {
    override fun invoke(): String = if (success) "1" else "0"
}
