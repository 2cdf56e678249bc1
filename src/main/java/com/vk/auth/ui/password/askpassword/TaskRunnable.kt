/*
 * Runnable that dispatches on an integer type to one of four unrelated deferred actions, casting
 * target to the type each action needs. Type 0 runs VkAskPasswordActivity.runDeferred. Type 1
 * calls onDeferredAction on a check fragment's presenter. Type 2 may report that transaction
 * restore is complete. Any other value treats target as a device token string to register for
 * push.
 */
package com.vk.auth.ui.password.askpassword

import com.vk.auth.verification.base.BaseCheckBottomSheetFragment
import games.my.mrgs.MRGSLog
import games.my.mrgs.notifications.MRGSPushNotificationHandler

class TaskRunnable(private val target: Any, private val type: Int) : Runnable {

    override fun run() {
        when (type) {
            0 -> {
                VkAskPasswordActivity.runDeferred(target as VkAskPasswordActivity)
            }
            1 -> {
                val baseCheckBottomSheetFragment = target as BaseCheckBottomSheetFragment
                baseCheckBottomSheetFragment.requirePresenter().onDeferredAction()
            }
            2 -> {
                val billing = target as games.my.mrgs.billing.o_2
                // The completion call is made only when c.a() returns true; otherwise this branch
                // does nothing.
                if (billing.c.a()) {
                    billing.c.d().onTransactionsRestoreCompleted()
                }
            }
            else -> {
                val deviceToken = target as String
                try {
                    // Registration runs while holding the MRGSPushNotificationHandler class lock.
                    // Any exception is logged and does not escape run().
                    synchronized(MRGSPushNotificationHandler::class.java) {
                        games.my.mrgs.notifications.internal.j_2.b(deviceToken)
                    }
                } catch (e: Exception) {
                    MRGSLog.error("[MRGSPushNotificationHandler] Fail to register GCM", e)
                }
            }
        }
    }
}
