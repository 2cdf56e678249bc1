/*
 * Handles the two outcomes of a bridge selection for a web file chooser: onItems answers the
 * chooser's pending callback with null and clears its callback and uri, and onSelect starts a
 * camera capture aimed at a new cache file.
 */
package com.vk.superapp.browser.internal.utils

import android.content.Intent
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.vk.superapp.core.utils.WebLogger
import com.vk.superapp.browser.utils.BrowserFileUtils
import java.io.File
import java.util.Date
import app.bridge2.SuperappUiBridge

class CameraCaptureCallback(
    val chooser: VkWebFileChooserImpl,
    noImages: Boolean,
    noVideo: Boolean
) : SuperappUiBridge.SelectListener {

    override fun onItems(permissions: List<String>) {
        chooser.callback?.onReceiveValue(null)
        chooser.callback = null
        chooser.uri = null
    }

    override fun onSelect() {
        val fragment = chooser.fragment
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        try {
            val file = fragment.requireContext().cacheDir
            val name = BrowserFileUtils.dateFormat.format(Date())
            val photoFile = File(file, "$name.jpg")

            // The URI is built with the chooser's file provider authority and is also kept in
            // chooser.uri.
            val uri = FileProvider.getUriForFile(
                fragment.requireContext(),
                chooser.fileProviderAuthority,
                photoFile
            )
            chooser.uri = uri
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri)
        } catch (e: Exception) {
            // On failure the capture still starts below, but without EXTRA_OUTPUT and without a
            // new uri.
            WebLogger.log("error on file create $e")
        }

        fragment.startActivityForResult(intent, 122)
    }
}
