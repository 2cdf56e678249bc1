/*
 * Receives the OkHttp download of a remote avatar for AvatarUploadTask and re-encodes it as a JPEG
 * in the task's cache directory. It then runs the task's upload and save steps with the upload
 * address the task already fetched. An unsuccessful response is only closed.
 */
package app.avatar

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import com.vk.api.sdk.VKApiManager
import com.vk.superapp.core.utils.VKCLogger
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class PhotoDownloadCallback(
    val task: AvatarUploadTask,
    val manager: VKApiManager,
    val  uploadUrl: String
) : Callback {

    override fun onFailure(call: Call, e: IOException) {

    }

    override fun onResponse(call: Call, response: Response) {
        if (response.isSuccessful) {
            // The millisecond timestamp in the name keeps successive downloads from reusing one
            // file.
            val file = File(task.cacheDir, "avatar_to_upload_${System.currentTimeMillis()}")
            var inputStream: InputStream? = null
            var fos: FileOutputStream? = null
            // Failures while writing are printed and the partial file is removed, and the upload
            // below is then skipped.
            try {
                inputStream = response.body?.source()?.inputStream()
                fos = FileOutputStream(file)
                // decodeStream gives null for unreadable data, and calling compress on it throws
                // NullPointerException. That exception, like check's IllegalStateException on a
                // false result, lands in the catch below.
                val bitmap = BitmapFactory.decodeStream(inputStream)
                check(bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos))
            } catch (e: Exception) {
                e.printStackTrace()
                // The stream is closed before the delete so the partial file is no longer held
                // open.
                fos?.close()
                file.delete()
                return
            } finally {
                inputStream?.close()
                fos?.close()
            }
            // The saved image is referenced as a "file:" URI string, the form uploadToServer
            // parses.
            val uri = Uri.fromFile(file).toString()
            // Upload and save failures are logged, not rethrown, because this runs on an OkHttp
            // callback thread with no caller to receive them.
            try {
                val uploadResult = task.uploadToServer(manager, uploadUrl, uri)
                task.saveWithRetry(
                    manager,
                    AvatarUploadTask.SaveOwnerPhotoRequest(
                        task.currentUserId,
                        uploadResult.server,
                        uploadResult.photo,
                        uploadResult.hash,
                        task.extraParams
                    ),
                    0
                )
            } catch (e: Exception) {
                VKCLogger.c("savePhotoFromServer", e)
            }
        } else {
            // Closing releases the response when its body is never read.
            response.close()
        }
    }
}
