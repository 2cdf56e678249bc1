/*
 * Handles clicks in the avatar picker dialogs. In picker mode the clicked index selects a dialog
 * item: gallery opens an image pick, camera creates a cache file behind a FileProvider URI and
 * captures into it once permissions are granted, and delete finishes with a null result. The
 * camera path records its file and URI on the activity, where the cancel listener and the denial
 * callback can reach them.
 */
package com.vk.auth.avatarpicker

import android.content.DialogInterface
import android.content.Intent
import androidx.core.content.FileProvider
import com.vk.permission.PermissionHelper
import com.vk.superapp.provider.SakFileProvider
import games.my.cloud.tv.R
import java.io.File

// Mode 0: target is the picker activity and the click picks an avatar source;
// any other mode: target is an optional callback that is invoked.
class AvatarSourceClickListener(val target: Any?, val mode: Int) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> {
                val activity = target as AuthAvatarPickerActivity
                // The index must line up with the order of dialogItems shown in the dialog; an
                // index outside it throws.
                when (activity.dialogItems[which]) {
                    AuthAvatarPickerActivity.DialogItem.GALLERY -> {
                        val intent = Intent(Intent.ACTION_PICK)
                        intent.type = "image/*"
                        // Request code 2 here and 3 for the camera keep the two results apart.
                        activity.startActivityForResult(intent, 2)
                    }
                    AuthAvatarPickerActivity.DialogItem.CAMERA -> {
                        // The timestamp suffix gives each capture its own file in the cache
                        // directory.
                        val file = File(
                            activity.cacheDir,
                            "avatar_to_upload_" + System.currentTimeMillis()
                        )
                        // Stored before the permission request so cancel or denial can still
                        // delete it.
                        activity.cameraPhotoFile = file
                        val uriForFile =
                            FileProvider.getUriForFile(
                                activity,
                                SakFileProvider.Companion.authority(activity.applicationContext),
                                file
                            )
                        activity.cameraPhotoUri = uriForFile
                        val intent = Intent(
                            "android.media.action.IMAGE_CAPTURE"
                        )
                        // The "output" extra makes the camera app write the full image to this
                        // content URI.
                        intent.putExtra("output", uriForFile)
                        // Camera capture starts only after the permissions are granted
                        PermissionHelper.requestPermissions(
                            activity,
                            PermissionHelper.cameraPermissions,
                            R.string.vk_auth_avatar_permissions,
                            R.string.vk_auth_avatar_permissions_settings,
                            { activity.startActivityForResult(intent, 3) },
                            {
                                // Denial undoes the capture setup exactly as cancelling the dialog
                                // does.
                                val f = activity.cameraPhotoFile
                                f?.delete()
                                activity.setResult(0)
                                activity.finish()
                            }
                        )
                    }
                    AuthAvatarPickerActivity.DialogItem.DELETE ->
                        activity.finishWithResult(null)
                    else -> {}
                }
            }
            else -> {
                // A null target makes the click a no-op; a non-null target that is not a function
                // throws here.
                val clickListener = target as Function0<*>?
                clickListener?.invoke()
            }
        }
    }
}
