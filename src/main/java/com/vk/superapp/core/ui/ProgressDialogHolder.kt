/*
 * Keeps one Overlay built and driven on the main looper. The factory runs at once when the holder
 * is built on the main thread; otherwise it is posted to the Handler. dismiss, bindDisposable and
 * showDelayed all use that same Handler, so their posted work queues behind a posted creation.
 * Exceptions from posting are logged through WebLogger.
 */
package com.vk.superapp.core.ui

import android.os.Handler
import android.os.Looper
import com.vk.superapp.core.utils.ThreadUtils
import com.vk.superapp.core.utils.WebLogger

class ProgressDialogHolder(dialogFactory: () -> Overlay) {

    private val handler = Handler(Looper.getMainLooper())
    private var dialog: Overlay? = null

    init {
        ThreadUtils.runOnHandler(handler) {
            dialog = dialogFactory()
        }
    }

    fun dismiss() {
        try {
            handler.apply {
                // Drops every pending post on this Handler, including a delayed show that has not
                // fired yet, so a quick dismiss stops the dialog from appearing.
                removeCallbacksAndMessages(null)
                post {
                    dialog?.dismiss()
                }
            }
        } catch (e: Exception) {
            WebLogger.logThrowable(e)
        }
    }

    fun bindDisposable(disposable: io.reactivex.rxjava3.disposables.Disposable) {
        ThreadUtils.runOnHandler(handler) {
            // Runs disposable.dispose() when the user cancels the dialog.
            dialog?.addListener {
                disposable.dispose()
            }
        }
    }

    fun showDelayed(delayMillis: Long) {
        try {
            ThreadUtils.postDelayedOn({ dialog?.show() }, delayMillis, handler)
        } catch (e: Exception) {
            WebLogger.logThrowable(e)
        }
    }
}
