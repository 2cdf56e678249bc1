/*
 * Finishes the activity when finishActivity is set; otherwise it dismisses the sheet held in the
 * shared reference, if any.
 */
package com.vk.auth.oauth.ui

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.vk.core.ui.bottomsheet.ModalBottomSheet
import kotlin.jvm.internal.Ref

/**
 * Ref.ObjectRef lets the sheet be assigned after this action is created.
 */
internal class PhoneConfirmationModalDismissAction(activity: FragmentActivity, private val dialogRef: Ref.ObjectRef<ModalBottomSheet>) : () -> Unit? {

    private val finishActivity: Boolean = true

    private val activity: Activity = activity

    override fun invoke(): Unit? = if (finishActivity) {
        activity.finish()
    } else dialogRef.element?.dismiss()
}
