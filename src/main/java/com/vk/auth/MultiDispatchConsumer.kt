/*
 * Consumer that, for switchIndex 0 to 10, passes each accepted value to target as a Function1, and
 * for any other index ignores the value and resets the paginator of target as a LoadMoreHelper.
 * The reset clears loading, the pending request and refreshing, then either updates state directly
 * or, when the paginator uses a handler, also clears finished and requeues message 0, then updates
 * state. A target of the wrong kind for the index fails its cast with ClassCastException.
 */
package com.vk.auth

import android.os.Handler
import android.os.Looper
import android.os.Message
import com.vk.lists.ListPaginator
import com.vk.lists.LoadMoreHelper
import com.vk.lists.UpdateStateRunnable
import func.ThrowingConsumer
import core.provider2.Function1

// For switch indices 0..10 the target is a function; otherwise it is a LoadMoreHelper whose paginator gets reset.
class MultiDispatchConsumer(
    val target: Any,
    val switchIndex: Int
) : ThrowingConsumer<Any> {
    override fun accept(p0: Any) {
        when (switchIndex) {
            0 -> {
                // The cast throws if target is not a Function1; when it succeeds, target is
                // smart-cast for the call on the next line.
                target as Function1<Any, *>
                target.d(p0)
            }
            1 -> {
                target as Function1<Any, *>
                target.d(p0)
            }
            2 -> {
                target as Function1<Any, *>
                target.d(p0)
            }
            3 -> {
                target as Function1<Any, *>
                target.d(p0)
            }
            4 -> {
                target as Function1<Any, *>
                target.d(p0)
            }
            5 -> {
                target as Function1<Any, *>
                target.d(p0)
            }
            6 -> {
                target as Function1<Any, *>
                target.d(p0)
            }
            7 -> {
                target as Function1<Any, *>
                target.d(p0)
            }
            8 -> {
                target as Function1<Any, *>
                target.d(p0)
            }
            9 -> {
                target as Function1<Any, *>
                target.d(p0)
            }
            10 -> {
                target as Function1<Any, *>
                target.d(p0)
            }
            else -> {
                // The value passed to accept is not used on this path.
                val loadMoreHelper = target as LoadMoreHelper<*>
                val paginator: ListPaginator = loadMoreHelper.paginator
                paginator.loading = false
                paginator.pendingRequest = null
                paginator.refreshing = false
                if (!paginator.useHandler) {
                    paginator.updateState()
                } else {
                    paginator.finished = false
                    paginator.refreshing = false
                    val handler: Handler = paginator.handler
                    // Removing pending what-0 messages before sending a new one keeps repeated
                    // resets from stacking up copies of that message.
                    handler.removeMessages(0)
                    handler.sendMessage(Message.obtain(handler, 0))
                    paginator.updateState()
                    // Off the main thread the state update is repeated on the handler's thread
                    if (Looper.getMainLooper() != Looper.myLooper()) {
                        handler.post(UpdateStateRunnable(paginator))
                    }
                }
            }
        }
    }
}
