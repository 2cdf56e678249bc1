package com.vk.superapp.core.extensions

import android.content.Context
import com.vk.superapp.core.ui.ProgressDialogHolder
import com.vk.superapp.core.ui.ProgressDialogWrapper
import io.reactivex.rxjava3.core.Single

/**
 * Shows a progress dialog [delayMillis] after subscribing and closes it when the single ends;
 * cancelling the dialog disposes the request.
 */
fun <T> Single<T>.withProgress(context: Context, delayMillis: Long = 150L): Single<T> {
    var holder: ProgressDialogHolder? = null
    return doOnSubscribe { disposable ->
        holder = ProgressDialogHolder { ProgressDialogWrapper(context) }.apply {
            bindDisposable(disposable)
            showDelayed(delayMillis)
        }
    }.doFinally { holder?.dismiss() }
}
