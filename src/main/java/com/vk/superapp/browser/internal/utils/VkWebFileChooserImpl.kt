package com.vk.superapp.browser.internal.utils

import android.content.Intent
import android.net.Uri
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import app.ui.util.ServiceLocator
import com.vk.core.ui.bottomsheet.BottomSheetAction
import com.vk.superapp.browser.ui.router.StackSuperrappUiRouter
import filechooser.FileChooser
import games.my.cloud.tv.R

/**
 * The file input of a page in [fragment]: a photo from the camera (saved through the provider [fileProviderAuthority])
 * or files from the device; what was picked goes to the page's [filePathCallback].
 */
class VkWebFileChooserImpl(val fragment: Fragment, val fileProviderAuthority: String) : FileChooser {

    /** A way to pick: a row of the chooser's sheet. */
    class PickAction(val id: Int, val titleRes: Int)

    var filePathCallback: ValueCallback<Array<Uri>>? = null
    var callback by this::filePathCallback

    /** Where the camera writes its photo. */
    var uri: Uri? = null

    override fun showChooser(types: Array<String>, allowCapture: Boolean, mode: Int) {
        val noImages = types.none { it.startsWith("image/") || it == "*/*" }
        val noVideo = types.none { it.startsWith("video/") || it == "*/*" }
        val actions = arrayListOf(FILE)
        if (allowCapture && !noImages) actions.add(0, CAMERA)
        val onPick: (PickAction) -> Unit = { action ->
            if (action == CAMERA) {
                (ServiceLocator.getUiRouter() as StackSuperrappUiRouter<*>).requestPhotoPermission(CameraCaptureCallback(this, noImages, noVideo))
            } else {
                pickFiles(types, mode)
            }
        }
        if (actions.size == 1) return onPick(FILE)
        val listener = FilePickerSheetListener(actions, onPick, actions, this)
        val context = fragment.requireContext()
        val rows = actions.map { BottomSheetAction(it.id, 0, it.titleRes, it.id) }
        AlertDialog.Builder(context)
            .setItems(rows.map { it.getTitle(context) }.toTypedArray()) { _, which -> listener.onActionClick(context, rows[which]) }
            .setOnDismissListener { listener.onDismiss() }
            .show()
    }

    private fun pickFiles(types: Array<String>, mode: Int) {
        val intent = Intent(Intent.ACTION_GET_CONTENT)
            .addCategory(Intent.CATEGORY_OPENABLE)
            .setType(if (types.size == 1) types[0] else "*/*")
            .putExtra(Intent.EXTRA_MIME_TYPES, types)
            .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE)
        fragment.startActivityForResult(intent, FILE_REQUEST_CODE)
    }

    /** The picker or the camera answered ([success]: RESULT_OK): the page gets the files, then [onDone] runs. */
    fun handleResult(data: Intent?, onDone: () -> Unit, success: Boolean) {
        val clip = data?.clipData
        val result = when {
            !success -> null
            clip != null -> Array(clip.itemCount) { clip.getItemAt(it).uri }
            data?.data != null -> arrayOf(data.data!!)
            else -> uri?.let { arrayOf(it) }
        }
        callback?.onReceiveValue(result)
        callback = null
        uri = null
        onDone()
    }

    companion object {
        const val FILE_REQUEST_CODE = 121
        /** The camera's request code (see [CameraCaptureCallback]). */
        const val CAMERA_REQUEST_CODE = 122

        private val CAMERA = PickAction(0, R.string.vk_web_file_chooser_camera)
        private val FILE = PickAction(1, R.string.vk_web_file_chooser_file)
    }
}
