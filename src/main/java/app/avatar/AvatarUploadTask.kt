/*
 * Uploads a profile photo for a user in three remote steps. It fetches an upload address, sends
 * the image to it as a multipart file, then saves the returned server, photo and hash against the
 * owner. A filePath beginning with "http" is first downloaded with OkHttp and handed to
 * PhotoDownloadCallback, which finishes the same upload and save using this task's members. Any
 * other path is uploaded synchronously inside execute. Fetching the address and saving each retry
 * recursively until maxRetries extra attempts have failed, then rethrow.
 */
package app.avatar

import android.net.Uri
import com.vk.api.sdk.VKApiManager
import com.vk.api.sdk.l_2
import com.vk.dto.common.id.UserId
import com.vk.superapp.api.internal.ApiMethodRequest
import command.ApiCommand
import command.MultipartEntry
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

class AvatarUploadTask(
    val currentUserId: UserId,
    val filePath: String,
    val cacheDir: File
) : ApiCommand() {

    override fun execute(manager: VKApiManager) {
        // Fetched before branching, so a failure here throws before any download is queued.
        val uploadServer = getUploadServer(manager, 0)
        if (filePath.startsWith("http")) {
            // execute returns once the call is queued; the upload, save and their errors then
            // happen only in the callback.
            OkHttpClient().newCall(Request.Builder().url(filePath).build())
                .enqueue(PhotoDownloadCallback(this, manager, uploadServer))
        } else {
            val uploadResult = uploadToServer(manager, uploadServer, filePath)
            saveWithRetry(
                manager,
                SaveOwnerPhotoRequest(
                    currentUserId,
                    uploadResult.server,
                    uploadResult.photo,
                    uploadResult.hash,
                    extraParams
                ),
                0
            )
        }
    }

    val uploadServerRequest = GetUploadServerRequest(currentUserId, null)
    /**
     * 30 seconds gives 30000 ms, passed to the upload builder.
     */
    val timeoutMillis = TimeUnit.SECONDS.toMillis(30)
    /**
     * Each retrying method allows up to 2 extra attempts, so at most 3 in total.
     */
    val maxRetries: Int = 2
    val extraParams: Map<String, Int>? = null

    fun uploadToServer(
        manager: VKApiManager,
        uploadServer: String,
        filePath: String
    ): UploadResult {
        return l_2.a_2()
            .apply {
                this.a = uploadServer
                this.a("lang", manager.a.d())
                val contentUri = Uri.parse(filePath)
                // execute passes filePath unchanged, while the callback passes a "file:" string
                // built with Uri.fromFile.
                this.c["photo"] = MultipartEntry.FilePart(contentUri)
                // The qualifier is needed because inside apply a bare `this` is the builder, not
                // the task.
                this.e = this@AvatarUploadTask.timeoutMillis
                this.d = this@AvatarUploadTask.maxRetries
            }
            .let {
                manager.b(l_2(it), com.vk.api.sdk.f_2.a_2.a, PhotoUploadParser())
            }
    }

    /**
     * Trace: retries 0 fails and becomes 1, fails and becomes 2, fails and becomes 3 > 2, so the
     * third failure is rethrown. Earlier failures are dropped, and any Throwable counts.
     */
    fun getUploadServer(manager: VKApiManager, retries: Int): String {
        return try {
            uploadServerRequest.c(manager)
        } catch (e: Throwable) {
            val newRetries = retries + 1
            if (newRetries > maxRetries) {
                throw e
            } else {
                getUploadServer(manager, newRetries)
            }
        }
    }

    /**
     * Same retry scheme as getUploadServer; the same request object is sent again on each attempt.
     */
    fun saveWithRetry(
        manager: VKApiManager,
        request: SaveOwnerPhotoRequest,
        retries: Int
    ) {
        try {
            request.b(manager)
        } catch (e: Throwable) {
            val newRetries = retries + 1
            if (newRetries > maxRetries) {
                throw e
            } else {
                saveWithRetry(manager, request, newRetries)
            }
        }
    }

    /**
     * Holds the three strings from the upload response, passed unchanged into
     * SaveOwnerPhotoRequest.
     */
    class UploadResult(
        val server: String,
        val photo: String,
        val hash: String
    )

    class GetUploadServerRequest(
        ownerId: UserId,
        params: Map<String, Int>?
    ) :
        ApiMethodRequest<String>("photos.getOwnerPhotoUploadServer") {
        init {
            f(ownerId)
            // A null map adds nothing; otherwise each entry is added once.
            params?.forEach { (key, value) ->
                d(value, key)
            }
        }

        override fun a(json: JSONObject): String {
            // A missing "response" object or "upload_url" key makes org.json throw JSONException.
            return json.getJSONObject("response").getString("upload_url")
        }
    }

    class SaveOwnerPhotoRequest(
        ownerId: UserId,
        server: String,
        photo: String,
        hash: String,
        params: Map<String, Int>?
    ) :
        ApiMethodRequest<Unit>("photos.saveOwnerPhoto") {
        init {
            f(ownerId)
            g("server", server)
            g("photo", photo)
            g("hash", hash)
            params?.forEach { (key, value) ->
                d(value, key)
            }
        }

        /** The answer carries nothing the task needs. */
        override fun a(json: JSONObject) = Unit
    }
}
