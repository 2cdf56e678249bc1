/*
 * Keeps at most one shown snackbar and one waiting one, guarded by a shared lock, and posts
 * timeouts on the main looper. Records hold their callbacks only weakly, so a callback that has
 * been collected counts as gone. show either displays the new snackbar at once or asks the current
 * one to dismiss. The waiting one appears only when dismissed is later called for the current
 * callback.
 */
package com.vk.core.snackbar

import android.os.Handler
import android.os.Looper
import java.lang.ref.WeakReference

internal object VkSnackbarManager {

    val lock = Any()
    var currentRecord: VkSnackbarRecord? = null
    var nextRecord: VkSnackbarRecord? = null
    private val handler: Handler = Handler(Looper.getMainLooper(), TimeoutHandlerCallback())

    /**
     * Shows the snackbar now when none is shown; otherwise it waits as the next one (replacing an
     * earlier waiting one), and the current one is hidden at once.
     */
    fun show(callback: VkSnackbar.ManagerCallback, duration: Long) {
        synchronized(lock) {
            val record = VkSnackbarRecord(callback, duration)
            if (currentRecord == null) {
                currentRecord = record
                callback.show()
                scheduleTimeout(record)
            } else {
                nextRecord = record
                // If the current callback was already collected, nothing can dismiss it, so the
                // new record takes its place at once.
                if (!hideRecord(currentRecord, VkSnackbar.HideReason.Consecutive)) {
                    currentRecord = record
                    nextRecord = null
                    callback.show()
                    scheduleTimeout(record)
                }
            }
        }
    }

    private fun scheduleTimeout(record: VkSnackbarRecord) {
        // A zero or negative duration schedules nothing, so the snackbar stays until it is hidden
        // some other way.
        if (record.duration <= 0) return
        // A timeout of a record that is no longer shown or waiting is ignored when it fires.
        handler.sendMessageDelayed(android.os.Message.obtain(handler, 0, record), record.duration)
    }

    fun dismissed(callback: VkSnackbar.ManagerCallback) {
        synchronized(lock) {
            if (isCurrent(callback)) {
                currentRecord = null

                if (nextRecord != null) {
                    currentRecord = nextRecord
                    nextRecord = null

                    val current = currentRecord!!.callbackRef.get()
                    // If the waiting callback was collected, no record is current afterwards.
                    current?.show()?.also { scheduleTimeout(currentRecord!!) } ?: run { currentRecord = null }
                }
            }
        }
    }

    private fun isCurrent(callback: VkSnackbar.ManagerCallback): Boolean {
        return currentRecord != null && currentRecord!!.callbackRef.get() == callback
    }

    class VkSnackbarRecord(callback: VkSnackbar.ManagerCallback, val duration: Long) {
        val callbackRef: WeakReference<SnackbarCallback> = WeakReference(callback)
        var paused = false
    }

    fun hideRecord(record: VkSnackbarRecord?, reason: VkSnackbar.HideReason): Boolean {
        val callback = record?.callbackRef?.get()
        return callback?.let {
            // The record is the message's obj, so removing by this token drops its pending timeout
            // before dismissing.
            handler.removeCallbacksAndMessages(record)
            callback.dismiss(reason)
            true
        } ?: false
    }

    interface SnackbarCallback {
        fun show()
        fun dismiss(reason: VkSnackbar.HideReason)
    }
}
