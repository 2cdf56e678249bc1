/*
 * One object implements several callback interfaces, and each treats instance as a different type.
 * step chooses the branch in apply and accept, while onCodeChecked and produce ignore it. Pairing
 * an instance with the wrong interface fails at the cast with ClassCastException.
 */
package com.vk.superapp.api.contract

import android.database.sqlite.SQLiteDatabase
import codecheck.CodeCheck
import com.google.android.exoplayer2.d1_2
import com.google.android.exoplayer2.h1_2
import com.google.android.exoplayer2.j0_2
import com.vk.auth.init.login.EnterLoginPresenter
import com.vk.auth.init.login.InitLoginView
import com.vk.superapp.api.dto.app.WebSubscriptionInfo
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import dispatch.ItemDispatcher
import func.ThrowingFunction
import games.my.mrgs.authentication.MRGSAuthentication
import otp.OtpCallbackHost

class MultiCallback(
    @JvmField val instance: Any,
    @JvmField val step: Int
) : ThrowingFunction<Any?, Any?>, OtpCallbackHost.OtpListener, ItemDispatcher.ItemConsumer,
    MRGSAuthentication.ExternalLogoutListener {
    /**
     * Step 0 casts instance to a function returning WebIdentityEmail, and any other step casts it
     * to one returning WebSubscriptionInfo. Both invoke it with t.
     */
    override fun apply(t: Any?): Any? =
        when (step) {
            0 -> {
                val function = instance as (Any?) -> WebIdentityEmail
                function.invoke(t)
            }
            else -> {
                val function = instance as (Any?) -> WebSubscriptionInfo
                function.invoke(t)
            }
        }

    override fun accept(t: Any?) {
        when (step) {
            // Step 2 needs t and instance of exactly the cast types. A null t throws
            // NullPointerException on either branch.
            2 -> (t as h1_2.b_2).onIsPlayingChanged(j0_2.f0(instance as d1_2))
            // The listener must be present even though nothing is called on it
            else -> t!!
        }
    }

    override fun onCodeChecked(result: CodeCheck.CodeCheckResult?) {
        // instance is cast to EnterLoginPresenter whatever step is. A null view means nothing is
        // notified, and the check result itself is not read.
        val presenter = instance as EnterLoginPresenter
        (presenter.view as InitLoginView?)?.onCheckCompleted()
    }

    /**
     * Opens a transaction on instance and returns nothing. SQLiteDatabase requires a matching
     * endTransaction from the caller.
     */
    override fun produce(): Any? {
        (instance as SQLiteDatabase).beginTransaction()
        return null
    }
}
