/*
 * Drops the shown bottom sheet from the manager's dialogs on dismiss, doing nothing if the sheet
 * reference is still empty or the manager's status is 1.
 */
package com.vk.auth.validation

import android.content.DialogInterface
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import kotlin.jvm.internal.Ref

class DismissListener(
    val modalBottomSheetRef: Ref.ObjectRef<ModalBottomSheet?>,
    val manager: VkPhoneValidationManager.VkPhoneValidationDisposableImpl
) : DialogInterface.OnDismissListener {

    override fun onDismiss(di: DialogInterface?) {
        val modalBottomSheet = modalBottomSheetRef.element ?: return
        with(manager) {
            if (status == 1) return@with
            dialogs.remove(modalBottomSheet)
        }
    }

}
