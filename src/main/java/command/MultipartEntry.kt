package command

import android.net.Uri

/**
 * A part of a multipart upload body.
 */
sealed class MultipartEntry {
    /** The file at [fileUri], sent as a file part. */
    class FilePart(val fileUri: Uri) : MultipartEntry() {
        override fun toString(): String = fileUri.toString()
    }
}
