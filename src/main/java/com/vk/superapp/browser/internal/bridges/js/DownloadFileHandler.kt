package com.vk.superapp.browser.internal.bridges.js

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.URLUtil
import androidx.compose.material.BrowserViewDisposables
import app.reflect.overrides.k_2
import com.vk.superapp.browser.internal.bridges.JsApiMethodType.DOWNLOAD_FILE
import com.vk.superapp.browser.utils.Base64FileDownload
import com.vk.superapp.browser.utils.RemoveSubjectTask
import com.vk.superapp.browser.utils.SubjectRegistry
import com.vk.superapp.core.errors.VkAppsErrors
import io.reactivex.rxjava3.internal.operators.completable.CompletableFromCallable
import io.reactivex.rxjava3.internal.operators.mixed.CompletableAndThenObservable
import io.reactivex.rxjava3.subjects.PublishSubject
import java.io.File
import java.io.IOException
import kotlin.Pair
import org.json.JSONObject

/**
 * Downloads file from URL and saves it into [Environment.DIRECTORY_DOWNLOADS] directory.
 * When [url] is not a valid URL, it is treated as base64 file content.
 *
 * @param bridge bridge that receives the result
 * @param context context
 * @param url file url or base64 content
 * @param filename how file should be named
 * @param callbackId callback id to return completion
 *
 * @see com.vk.superapp.browser.internal.bridges.JsApiMethodType.DOWNLOAD_FILE
 */
internal class DownloadFileHandler(
    private val bridge: JsVkBrowserCoreBridge,
    private val context: Context,
    private val url: String,
    private val filename: String,
    private val callbackId: String?
) : () -> Unit {

    /**
     * The filename is checked before anything starts. A rejected name yields INVALID_PARAMS, and
     * no download or subscription is created.
     */
    override fun invoke() {
        if (!isInsideDownloads(filename)) {
            bridge.invokeWithDefaults(methodType = DOWNLOAD_FILE, error = VkAppsErrors.Client.INVALID_PARAMS)
            return
        }
        // Both branches emit a pair of a success flag and a code. The code is used only when the
        // flag is false.
        val flow: k_2<Pair<Boolean, Int>> =
            if (URLUtil.isValidUrl(url)) {
                if (!URLUtil.isNetworkUrl(url)) {
                    bridge.invokeWithDefaults(methodType = DOWNLOAD_FILE, error = VkAppsErrors.Client.INVALID_PARAMS)
                    return
                }
                val request = DownloadManager.Request(Uri.parse(url))
                    .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, filename)
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                request.allowScanningByMediaScanner()

                val subject = PublishSubject.create<Pair<Boolean, Int>>()

                // If the download service is unavailable, nothing is enqueued and the subject is
                // not registered.
                context
                    .getSystemService(Context.DOWNLOAD_SERVICE)
                    ?.let { it as? DownloadManager }
                    ?.enqueue(request)
                    ?.let { downloadId ->
                        SubjectRegistry.subjects[downloadId] = subject
                        subject.i(RemoveSubjectTask(downloadId))
                    }

                subject
            } else {
                // Input that is not a valid URL is decoded as base64 content and written under the
                // same filename.
                val completable = CompletableFromCallable(Base64FileDownload(context, filename, url))

                // After the write completes, (true, 100) is emitted so handleSuccess reports
                // success.
                CompletableAndThenObservable(completable, io.reactivex.rxjava3.core.Observable.just(true to 100))
            }

        // Errors from either branch go to handleError.
        val subscription = flow
            .s(
                { result -> handleSuccess(result) },
                { error -> handleError(error) }
            )
        BrowserViewDisposables.add(bridge.presenter?.getView(), subscription)
    }

    /**
     * Handles successful case of file download. When file downloaded then callback with
     * `{result:true}` is send
     */
    private fun handleSuccess(result: Pair<Boolean, Int>) {
        if (result.first) {
            bridge.sendSuccess(
                methodType = DOWNLOAD_FILE,
                callbackId = callbackId,
                json = JSONObject().put("result", true)
            )
        } else {
            // The code is sent as text, so a result of (false, 16) is reported as "16".
            bridge.invokeWithDefaults(
                DOWNLOAD_FILE,
                VkAppsErrors.Client.UNKNOWN_ERROR,
                result.second.toString()
            )
        }
    }

    /** Checks that [name] resolves to a file inside [Environment.DIRECTORY_DOWNLOADS] */
    private fun isInsideDownloads(name: String): Boolean {
        return try {
            val base = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).canonicalFile
            val target = File(base, name).canonicalFile
            // Canonical paths collapse ".." and symlinks. With base /sdcard/Download,
            // "../Download2/f" starts with "/sdcard/Download" but not "/sdcard/Download/", so the
            // separator is needed. The target != base check rejects "" and ".".
            target != base && target.path.startsWith(base.path + File.separator)
        } catch (e: IOException) {
            // If canonical resolution fails, the name is rejected.
            false
        }
    }

    /** Handles [throwable] error that occured in downloading file */
    private fun handleError(throwable: Throwable) {
        bridge.sendError(DOWNLOAD_FILE, throwable)
    }
}
