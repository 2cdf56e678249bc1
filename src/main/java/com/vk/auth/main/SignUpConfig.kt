/*
 * Bundles the sign-up data holder, router and strategy, and stamps the time of creation. Its
 * Builder restores the data holder from a saved bundle when one is given, and otherwise starts
 * with an empty holder.
 */
package com.vk.auth.main

import android.os.Bundle
import android.os.SystemClock
import androidx.fragment.app.FragmentActivity

class SignUpConfig(
    @JvmField val dataHolder: SignUpDataHolder,
    @JvmField val router: SignUpRouter?,
    @JvmField val strategy: SignUpStrategy?
) {
    /**
     * Taken from the elapsed-realtime clock, so it counts time since boot and does not jump when
     * the wall clock changes.
     */
    @JvmField
    val createdAtNanos: Long = SystemClock.elapsedRealtimeNanos()

    class Builder(@JvmField val activity: FragmentActivity, bundle: Bundle?) {

        @JvmField
        var router: SignUpRouter? = null

        @JvmField
        val dataHolder: SignUpDataHolder

        @JvmField
        var screenOrder: SignUpDataScreenOrder

        init {
            val signUpDataHolder: SignUpDataHolder? = if (bundle != null) {
                bundle.getParcelable("___VkAuthLib_SignUpDataHolder___")
            } else {
                null
            }
            dataHolder = signUpDataHolder ?: SignUpDataHolder()
            screenOrder = SignUpDataScreenOrder.DEFAULT_INSTANCE
        }
    }
}
