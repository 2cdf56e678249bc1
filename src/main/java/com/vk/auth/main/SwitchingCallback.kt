/*
 * Serves as several callbacks, chosen by variant. As an Rx Function, it calls the wrapped function
 * and casts the result to a type picked by variant. As an OTP listener, it forwards received codes
 * to the view of a check presenter.
 */
package com.vk.auth.main

import android.graphics.Bitmap
import auth.vk.VkAuthExchangeLoginData
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.verification.base.BaseCheckPresenter
import com.vk.auth.verification.base.VerificationView
import io.reactivex.rxjava3.functions.Function
import otp.OtpCallbackHost
import otpcodes.OtpCodeReceiver

// Lambda group: the variant picks which wrapped function runs and what its result is cast to
class SwitchingCallback(
    @JvmField val target: Any?,
    @JvmField val variant: Int
) : Function<Any?, Any?>, OtpCallbackHost.OtpListener {

    @Suppress("UNCHECKED_CAST")
    override fun apply(o: Any?): Any? {
        val variant = this.variant
        val target = this.target
        // Variant 0 expects exchange login data, 1 expects a Boolean, and any other value expects
        // a Bitmap. A result of another type fails the cast at runtime.
        return when (variant) {
            0 -> {
                val function = target as (Any?) -> Any?
                function(o) as VkAuthExchangeLoginData?
            }
            1 -> {
                val function = target as (Any?) -> Any?
                function(o) as Boolean?
            }
            else -> {
                val function = target as (Any?) -> Any?
                function(o) as Bitmap?
            }
        }
    }

    override fun onCodeReceived(result: OtpCodeReceiver.CodeCheckResult) {
        val presenter: BaseAuthPresenter<*> = target as BaseCheckPresenter<*>
        // If the presenter has no view attached, the received code is dropped.
        val view = presenter.view as VerificationView?
        if (view != null) {
            view.setCode(result.code, fromOtp = true)
        }
    }
}
