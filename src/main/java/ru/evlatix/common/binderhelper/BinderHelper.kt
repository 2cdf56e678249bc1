/*
 * Declares the contract for running commands against a bound Android binder interface. Callers
 * open and close the binding with connect and disconnect, and can watch the connection through the
 * state flow. The execute variants differ in whether the command may suspend and in how a failure
 * reaches the caller.
 */
package ru.evlatix.common.binderhelper

import android.os.IInterface
import kotlinx.coroutines.flow.MutableStateFlow
import ru.evlatix.common.binderhelper.entities.BinderState

interface BinderHelper<BinderInterface : IInterface?> {

    val state: MutableStateFlow<BinderState>

    fun connect(): Boolean

    suspend fun <T> suspendExecuteWithResult(
        command: suspend (binder: BinderInterface) -> T
    ): Result<T>

    suspend fun <T> executeWithResult(command: (binder: BinderInterface) -> T): Result<T>

    fun disconnect()

    suspend fun <T> execute(command: (binder: BinderInterface) -> T): T?

    suspend fun <T> suspendExecute(command: suspend (binder: BinderInterface) -> T): T?

    fun <T> executeSync(command: (binder: BinderInterface) -> T): T

    val isBinderAvailable: Boolean
}
