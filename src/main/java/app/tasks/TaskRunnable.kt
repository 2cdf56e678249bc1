/*
 * Runs one of several deferred actions selected by taskType, casting target and argument for each
 * branch. The branches stamp or clear view tags, acquire a DRM session for a format, or fetch an
 * anonymous token from bound services. Others deliver pending or failed purchase results, pass a
 * string to a consumer, or report a result to an optional listener.
 */
package app.tasks

import android.content.ComponentName
import android.view.View
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.vk.signtoken.SignedToken
import com.vk.superapp.core.utils.WebLogger
import anonymoustoken.AnonymousTokenServiceClient
import anonymoustoken.SignTokenTask
import app.callback.CallbackResult
import app.callback.ResultListener
import app.timing.Timeouts
import games.my.mrgs.billing.MRGSBillingEntities
import games.my.mrgs.billing.a0_2
import games.my.mrgs.billing.p0_2
import games.my.mrgs.utils.optional.Consumer
import java.util.concurrent.TimeUnit

class TaskRunnable(@JvmField val taskType: Int, @JvmField val target: Any?, @JvmField val argument: Any?) : Runnable {
    override fun run() {
        when (taskType) {
            0 -> {
                val helper = target as androidx.constraintlayout.motion.widget.c_2
                // helper.p and helper.q are used as tag ids, and -1 skips that step. When either
                // is set, views must be non-null, or !! throws.
                val views = argument as Array<View>?
                if (helper.p != -1) {
                    for (view in views!!) {
                        // Each view is stamped with the same call-time nanoTime value under the p
                        // tag.
                        view.setTag(helper.p, System.nanoTime())
                    }
                }
                if (helper.q != -1) {
                    for (view in views!!) {
                        view.setTag(helper.q, null)
                    }
                }
            }
            1 -> {
                val drmSession = target as DefaultDrmSessionManager.c_2
                val format = argument as Format?
                val manager = drmSession.`this$0`
                // No session is acquired when manager.p is 0 or the session's c flag is set.
                if (manager.p == 0 || drmSession.c) return
                val looper = manager.t
                // The looper must be non-null at this point; !! throws otherwise.
                looper!!
                drmSession.b = manager.e(looper, drmSession.a, format, false)
                manager.n.add(drmSession)
            }
            2 -> {
                val serviceClient = target as AnonymousTokenServiceClient
                val context = argument as com.vk.api.external.anonymous.a_2
                val now = System.currentTimeMillis()
                // The 6000 ms offset is passed to each SignTokenTask and, together with now, to
                // Timeouts.remaining, which bounds each wait for a result.
                val taskOffset: Long = 6000
                serviceClient.context = context.a
                // Services are resolved and connected while the lock is held. The lock is then
                // released and taken again for the signing phase.
                val lock = serviceClient.lock
                lock.lock()
                var serviceList: List<ComponentName>
                try {
                    serviceList = serviceClient.resolveServices()
                    serviceList.forEach { serviceClient.connectService(it) }
                }
                 finally {
                    lock.unlock()
                }
                lock.lock()
                var token: String
                try {
                    // ask every service for a signed token and keep the first valid one
                    val futures = serviceList.map { serviceClient.executor.submit(SignTokenTask(serviceClient, it, now, taskOffset)) }
                    val tokens = futures.map { future ->
                        try {
                            // A timeout or failure yields SignedToken(0), so one slow service does
                            // not discard the results of the others.
                            future.get(Timeouts.remaining(now, taskOffset), TimeUnit.MILLISECONDS) as SignedToken
                        } catch (e: Exception) {
                            WebLogger.c("Anonymous token signing: time for getting signed token exceeded", e)
                            SignedToken(0)
                        }
                    }
                    token = tokens.firstOrNull { it.b }?.a ?: ""
                } finally {
                    lock.unlock()
                }
                // When no service returned a qualifying token, the token is empty and nothing is
                // stored.
                if (token.length > 0) {
                    context.c.a("vk_anonymous_token", token)
                }
            }
            3 -> {
                val billing = target as a0_2
                val result = argument as MRGSBillingEntities.MRGSBankPurchaseResult?
                if (billing.f.a()) {
                    billing.f.d().onReceivePendingPurchase(result)
                }
                billing.f()
            }
            4 -> {
                val billing = target as p0_2
                val result = argument as MRGSBillingEntities.MRGSBankPurchaseResult?
                if (billing.d != null) {
                    billing.d!!.onReceiveFailedPurchase(result)
                }
            }
            5 -> (target as Consumer<String?>).accept(argument as String?)
            else -> {
                val listener = target as ResultListener?
                val response = argument as CallbackResult?
                listener?.onSuccess(response)
            }
        }
    }
}
