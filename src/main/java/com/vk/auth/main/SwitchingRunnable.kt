/*
 * Runs one of two jobs, picked by variant. Variant 0 stores a true badAccessTokenRemoved flag in
 * the superapp kit preferences for the model's context. Any other variant stops loading on a list
 * controller and clears it.
 */
package com.vk.auth.main

import android.os.Looper
import android.os.Message
import com.vk.core.preference.Preference
import com.vk.lists.ListClearTask
import com.vk.lists.ListControllerHolder
import io.reactivex.rxjava3.functions.Action

// Lambda group: variant 0 marks the bad access token as removed, any other resets the list controller
class SwitchingRunnable(
    @JvmField val target: Any?,
    @JvmField val variant: Int
) : Action {

    override fun run() {
        val variant = this.variant
        val target = this.target
        when (variant) {
            0 -> {
                val model = target as VkClientAuthModel
                val context = model.context
                Preference.init(context)
                androidx.compose.ui.platform.p0_2.c.b(context)
                // The timeout is set to 0 only around this single write, and the previous value is
                // restored right after it.
                val previousTimeout = Preference.swapTimeout(0L)
                val type = Preference.Type.Boolean
                Preference.getItem(
                    Preference.getPrefs("__VK_SUPERAPP_KIT__"), type, "__VK_SUPERAPP_KIT__",
                    "badAccessTokenRemoved", null
                ).set(true)
                Preference.swapTimeout(previousTimeout)
            }
            else -> {
                val controller = (target as ListControllerHolder).controller
                controller.isLoading = false
                controller.isRefreshing = false
                val handler = controller.handler
                // Removes any pending message 0 before sending a fresh one, so repeated resets do
                // not queue up copies of it.
                handler.removeMessages(0)
                handler.sendMessage(Message.obtain(handler, 0))
                controller.clear()
                // When called off the main thread, the clear is also posted through the handler as
                // a ListClearTask, in addition to the direct clear above.
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    handler.post(ListClearTask(controller))
                }
            }
        }
    }
}
