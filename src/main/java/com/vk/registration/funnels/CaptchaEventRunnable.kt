package com.vk.registration.funnels

/**
 * Runs a funnel action when posted, as a Runnable or as a function.
 */
class CaptchaEventRunnable(private val action: () -> Unit) : Runnable, () -> Unit {
    override fun run() = action()

    override fun invoke() = action()
}
