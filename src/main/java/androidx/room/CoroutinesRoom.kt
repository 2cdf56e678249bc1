/*
 * Runs a Room callable from coroutines, either as a one-shot suspend call or as a cold Flow. Both
 * execute overloads first run the callable inline when db.l() and db.i() both hold. Otherwise they
 * use the dispatcher of an enclosing transaction found in the coroutine context, and fall back to
 * a context supplied by ErrorFactory. The overload that takes a CancellationSignal runs the
 * callable in a GlobalScope job that resumes the suspended caller. Cancelling the caller cancels
 * both the signal and that job.
 */
package androidx.room

import android.os.CancellationSignal
import app.ui.util.ErrorFactory
import java.util.concurrent.Callable
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

@Suppress("UNCHECKED_CAST")
class CoroutinesRoom private constructor() {
    companion object {

        @JvmStatic
        fun createFlow(
			db: RoomDatabase,
			inTransaction: Boolean,
			tableNames: Array<String>,
			callable: Callable<Any?>
		): Flow<Any?> = flow {
			// Each collection of the flow runs the callable once and emits that single result,
			// with no cancellation signal attached.
			emit(execute(db, inTransaction, null, callable))
		}

        @JvmStatic
        suspend fun <R> execute(db: RoomDatabase,
								inTransaction: Boolean,
								cancellationSignal: CancellationSignal?,
								callable: Callable<R>): R {
            if (db.l() && db.i()) {
                return callable.call()
            }
            // When the caller is already inside a transaction, that transaction's dispatcher is
            // used and inTransaction is ignored.
            val transactionContext = coroutineContext[TransactionElement.Key]?.transactionDispatcher
            val context = transactionContext ?: (if (inTransaction) {
				ErrorFactory.transactionContext(db)
			} else {
				ErrorFactory.queryContext(db)
			})
            return suspendCancellableCoroutine { continuation ->
                val job = GlobalScope.launch(context) {
                    try {
                        continuation.resume(callable.call())
                    } catch (throwable: Throwable) {
                        continuation.resumeWithException(throwable)
                    }
                }
                // If the caller is cancelled, the optional signal is cancelled first and then the
                // job running the callable.
                continuation.invokeOnCancellation {
                    cancellationSignal?.cancel()
                    job.cancel()
                }
            }
        }

        @JvmStatic
        suspend fun <R> execute(
            db: RoomDatabase,
            callable: Callable<R>
        ): R {
            if (db.l() && db.i()) {
                return callable.call()
            }
            val dispatcher = coroutineContext[TransactionElement.Key]?.transactionDispatcher
                    ?: ErrorFactory.transactionContext(db)
            // withContext suspends until the callable returns and rethrows any exception it throws
            // in the caller's coroutine.
            return withContext(dispatcher) {
                callable.call()
            }
        }
    }
}
