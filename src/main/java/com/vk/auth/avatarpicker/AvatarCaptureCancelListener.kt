/*
 * Cancelling the avatar dialog deletes any pending camera photo file, sets result code 0 and
 * finishes the picker activity.
 */
package com.vk.auth.avatarpicker

import android.content.DialogInterface

class AvatarCaptureCancelListener(val activity: AuthAvatarPickerActivity) :
    DialogInterface.OnCancelListener {

    override fun onCancel(dialog: DialogInterface) {
        activity.cameraPhotoFile?.delete()
        activity.setResult(0)
        activity.finish()
    }
}
