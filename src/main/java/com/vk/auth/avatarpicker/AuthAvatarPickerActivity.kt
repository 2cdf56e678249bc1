/*
 * Builds the choice list in onCreate and shows it only on a fresh start, so a recreated activity
 * does not show it again. The camera file and uri are saved in onSaveInstanceState and restored in
 * onCreate, so a capture result that arrives after recreation still finds them. Results come back
 * through onActivityResult, which either cancels or passes a uri to finishWithResult. That method
 * updates the sign-up data first, then sets the activity result and finishes.
 */
package com.vk.auth.avatarpicker

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.vk.auth.main.AuthLib
import games.my.cloud.tv.R
import java.io.File

/**
 * Picks the sign-up avatar: a list offers the gallery, the camera and, for a picture already
 * chosen, removing it. The picture's uri is the result ([EXTRA_AVATAR_URI]); started by the
 * sign-up ([start]), it goes into the sign-up data and the sign-up goes on.
 */
class AuthAvatarPickerActivity : FragmentActivity() {

    /**
     * Entries are listed in the order the dialog shows them, and each carries the string resource
     * of its row.
     */
    enum class DialogItem(val titleRes: Int) {
        GALLERY(R.string.vk_auth_avatar_from_gallery),
        CAMERA(R.string.vk_auth_avatar_from_camera),
        DELETE(R.string.vk_auth_avatar_delete)
    }

    /** The file a camera capture goes to, while one runs. */
    var cameraPhotoFile: File? = null
    /**
     * Holds the uri the camera capture writes to; it is read back when the capture returns OK.
     */
    var cameraPhotoUri: Uri? = null

    /** The list shown, in its order. */
    lateinit var dialogItems: List<DialogItem>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        savedInstanceState?.let {
            cameraPhotoFile = it.getString(STATE_CAMERA_PHOTO_FILE)?.let { path -> File(path) }
            cameraPhotoUri = it.getParcelable(STATE_CAMERA_PHOTO_URI)
        }
        // DELETE is left out unless the caller passed canDelete; listOfNotNull drops the null from
        // takeIf.
        dialogItems = listOfNotNull(
            DialogItem.GALLERY, DialogItem.CAMERA,
            DialogItem.DELETE.takeIf { intent.getBooleanExtra(EXTRA_CAN_DELETE, false) }
        )
        if (savedInstanceState == null) {
            AlertDialog.Builder(this)
                .setItems(dialogItems.map { getString(it.titleRes) }.toTypedArray(), AvatarSourceClickListener(this, 0))
                .setOnCancelListener(AvatarCaptureCancelListener(this))
                .show()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString(STATE_CAMERA_PHOTO_FILE, cameraPhotoFile?.path)
        outState.putParcelable(STATE_CAMERA_PHOTO_URI, cameraPhotoUri)
    }

    @Deprecated("Activity result API of the gallery and camera")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than OK deletes a pending capture file, if one exists, and ends as
        // cancelled.
        if (resultCode != RESULT_OK) {
            cameraPhotoFile?.delete()
            setResult(RESULT_CANCELED)
            finish()
        } else if (requestCode == 2) {
            // The uri comes from the returned intent's data, so it is null when the intent or its
            // data is missing.
            finishWithResult(data?.data)
        } else if (requestCode == 3) {
            // The result intent is not read here; the uri stored before the capture is used
            // instead.
            finishWithResult(cameraPhotoUri)
        }
    }

    /** Ends with [uri] (null: the avatar removed). */
    fun finishWithResult(uri: Uri?) {
        // The sign-up data is set only when the library config exists; the activity result below
        // is set in either case.
        if (intent.getBooleanExtra(EXTRA_SIGN_UP, false)) {
            AuthLib.configOrNull?.let {
                it.signUpStrategy.dataHolder.avatarUri = uri
                it.signUpStrategy.dataHolder.avatarChanged = true
                it.signUpRouter.proceedWithData()
            }
        }
        setResult(RESULT_OK, Intent().putExtra(EXTRA_AVATAR_URI, uri))
        finish()
    }

    companion object {
        const val EXTRA_AVATAR_URI = "avatar_uri"
        private const val EXTRA_CAN_DELETE = "can_delete"
        private const val EXTRA_SIGN_UP = "sign_up"
        private const val STATE_CAMERA_PHOTO_FILE = "camera_photo_file"
        private const val STATE_CAMERA_PHOTO_URI = "camera_photo_uri"

        /** The sign-up's avatar step. */
        @JvmStatic
        fun start(context: Context, canDelete: Boolean) {
            // FLAG_ACTIVITY_NEW_TASK allows starting from a context that is not an activity; start
            // always sets the sign-up flag.
            context.startActivity(
                Intent(context, AuthAvatarPickerActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(EXTRA_CAN_DELETE, canDelete).putExtra(EXTRA_SIGN_UP, true)
            )
        }
    }
}
