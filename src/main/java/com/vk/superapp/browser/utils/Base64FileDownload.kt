package com.vk.superapp.browser.utils

import android.content.Context
import android.os.Environment
import android.util.Base64
import java.io.File
import java.util.concurrent.Callable

/**
 * Saves a file that a mini app hands over as base64 content (optionally as a data URL,
 * "data:<type>;base64,<content>") under [filename] in the public Downloads directory.
 */
class Base64FileDownload(
    private val context: Context,
    private val filename: String,
    private val content: String
) : Callable<File> {
    override fun call(): File {
        val data = Base64.decode(content.substringAfter("base64,"), Base64.DEFAULT)
        val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), filename)
        file.parentFile?.mkdirs()
        file.writeBytes(data)
        return file
    }
}
