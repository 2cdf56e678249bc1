/*
 * Runs one of several deferred actions chosen by taskType, casting target and argument to the
 * types that branch expects. Branch 0 reads a count under the source's lock and passes it to a
 * callback. Branch 1 runs a UI action on a RecyclerView, and branch 2 starts an asynchronous
 * purchase query. Any other value forwards the argument to a lifecycle integration.
 */
package app.dispatch2

import androidx.recyclerview.widget.RecyclerView
import app.action.UiAction
import app.bridge.PurchaseQueryListener
import app.ui.LayoutUtils
import games.my.mrgs.billing.a0_2
import games.my.mrgs.billing.f_2
import games.my.mrgs.billing.l0_2
import io.sentry.android.core.AppLifecycleIntegration

class DispatchRunnable(@JvmField val taskType: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val source = target as DispatchSource
                val callback = argument as DispatchSource.Callback
                // The lock is released before the callback runs, so the callback gets a snapshot
                // of the count and never runs while holding the lock.
                val count = synchronized(source.lock) {
                    source.count
                }
                callback.onCount(count)
            }
            1 -> {
                val view = target as RecyclerView
                val function = argument as UiAction
                LayoutUtils.safeDoAction(view, function)
            }
            2 -> {
                val billing = target as a0_2
                val purchase: f_2 = argument as l0_2
                // Only the exact value "subs" is queried as subscriptions; any other value, such
                // as "inapp", is queried as "inapp".
                val productType: String = if (!purchase.b.equals("subs")) "inapp" else "subs"
                val listener = PurchaseQueryListener(billing, purchase)
                billing.e.queryPurchasesAsync(productType, listener)
            }
            else -> (target as AppLifecycleIntegration).c(argument as io.sentry.b0_2?)
        }
    }
}
