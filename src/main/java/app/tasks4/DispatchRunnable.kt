/*
 * Defers one of seven operations into a Runnable: the constructor keeps an integer selector and
 * two untyped arguments, and run() casts them to the types its branch needs. Branch 1 is a
 * countdown: each run takes one pending slot from a shared gate, and the run that brings the count
 * to zero fires the completion callback, all under the gate's lock. Every other branch forwards
 * its arguments to listeners or helpers, some only when a flag allows it.
 */
package app.tasks4

import android.net.Uri
import com.vk.api.sdk.VK
import com.vk.api.sdk.exceptions.VKApiExecutionException
import decoder.CounterSnapshot
import games.my.mrgs.authentication.MRGSUser
import games.my.mrgs.authentication.mygames.internal.MyGamesImpl
import games.my.mrgs.billing.MRGSBillingEntities
import games.my.mrgs.billing.a0_2
import sync.CountdownGate
import video.RendererEvents

/**
 * Runs one of several deferred actions, picked by [action], on [lhs] and [rhs].
 */
class DispatchRunnable(val action: Int, val lhs: Any?, val rhs: Any?) : Runnable {

    override fun run() {
        when (action) {
            0 -> {
                val uuidAndExceptions = lhs as com.google.android.exoplayer2.drm.b_2.a_2
                (rhs as com.google.android.exoplayer2.drm.b_2).I(uuidAndExceptions.a, uuidAndExceptions.b)
            }

            1 -> {
                val gate = lhs as CountdownGate
                val nativeResultCallback = rhs as Runnable
                // Runs the callback once the last pending part has arrived
                synchronized(gate.lock) {
                    // A closed gate ignores further arrivals; the return leaves run() entirely,
                    // not just this branch.
                    if (gate.closed) {
                        return
                    }
                    // With pendingCount 2, the first run leaves 1 and does nothing more, the
                    // second reaches 0 and fires the callback, and a third would reach -1 and
                    // record a failure.
                    gate.pendingCount--
                    if (gate.pendingCount <= 0L) {
                        if (gate.pendingCount < 0L) {
                            val newException = IllegalStateException()
                            // Re-entering the same lock does not block, because JVM monitors are
                            // reentrant.
                            synchronized(gate.lock) {
                                gate.failure = newException
                            }
                        } else {
                            gate.finish()
                            try {
                                // The callback runs while the gate lock is still held.
                                nativeResultCallback.run()
                            } catch (err: IllegalStateException) {
                                synchronized(gate.lock) {
                                    // An IllegalStateException from the callback is stored as is,
                                    // and any other Exception is wrapped in one below, so this
                                    // branch only ever stores IllegalStateException.
                                    gate.failure = err
                                }
                            } catch (err: Exception) {
                                val newException = IllegalStateException(err)
                                synchronized(gate.lock) {
                                    gate.failure = newException
                                }
                            }
                        }
                    }
                }
            }

            2 -> {
                val source = lhs as com.google.android.exoplayer2.source.hls.playlist.a_2.b_2
                val url = rhs as Uri?
                source.i = false
                source.c(url)
            }

            3 -> {
                val dispatcherObject = lhs as RendererEvents.Dispatcher
                val syncObject = rhs as CounterSnapshot?
                dispatcherObject.listener.onCounters(syncObject)
            }

            4 -> {
                val exception = lhs as Exception
                // Only an execution error for which y() returns true triggers the calls below; any
                // other exception is ignored.
                if (exception is VKApiExecutionException && exception.y()) {
                    VK.c.a()
                    val receivers = VK.d
                    for (token in receivers) {
                        token.a()
                    }
                }
            }

            5 -> {
                val callback = lhs as MyGamesImpl.c_2
                val credentials = rhs as games.my.mrgs.authentication.internal.d_2
                val user: MRGSUser? = credentials.c
                // MyGamesImpl.b receives the outer instance and the user before onSuccess is
                // called on callback.b.
                MyGamesImpl.b(callback.`this$0`, user)
                callback.b.onSuccess(credentials)
            }

            else -> {
                val listener = lhs as a0_2
                val productsResponse = rhs as MRGSBillingEntities.MRGSBankProductsResponse?
                if (listener.f.a()) {
                    listener.f.d().onReceiveProductsResponse(productsResponse)
                }
                if (listener.d) {
                    listener.restoreTransaction()
                }
            }
        }
    }
}
