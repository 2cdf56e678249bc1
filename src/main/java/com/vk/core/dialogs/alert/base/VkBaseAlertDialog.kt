package com.vk.core.dialogs.alert.base

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** The kit's alert dialog: an AppCompat alert. */
object VkBaseAlertDialog {

    /** AppCompat's builder, with the short names some callers use. */
    open class Builder(context: Context) : AlertDialog.Builder(context) {
        /** setTitle. */
        fun o(title: CharSequence?): Builder = apply { setTitle(title) }

        /** setPositiveButton. */
        fun n(text: CharSequence?, listener: DialogInterface.OnClickListener?): Builder = apply { setPositiveButton(text, listener) }

        /** show. */
        fun i(): AlertDialog = show()
    }
}
