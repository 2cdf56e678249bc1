package com.vk.superapp.browser.utils

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Tells a mini app's pending file download (its subject in [SubjectRegistry], by download id)
 * how the system's DownloadManager finished it: (true, reason) when the file was saved, else
 * (false, the manager's reason code). Registered in the manifest for DOWNLOAD_COMPLETE.
 */
class DownloadCompleteReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L)
        val subject = SubjectRegistry.subjects.remove(id) ?: return
        val manager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        var result = Pair(false, 0)
        manager.query(DownloadManager.Query().setFilterById(id))?.use { cursor ->
            if (cursor.moveToFirst()) {
                val status = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_STATUS))
                val reason = cursor.getInt(cursor.getColumnIndexOrThrow(DownloadManager.COLUMN_REASON))
                result = Pair(status == DownloadManager.STATUS_SUCCESSFUL, reason)
            }
        }
        subject.onNext(result)
        subject.onComplete()
    }
}
