package com.vk.core.ui.bottomsheet

import android.content.Context
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * The dialog a modal sheet shows in: Material's BottomSheetDialog (its behaviour does the drag,
 * settle and hide), with the button and header state the sheet's listeners read.
 */
open class ModalBottomSheetDialog @JvmOverloads constructor(context: Context, theme: Int = 0) :
    BottomSheetDialog(context, theme) {

    /** Told which button was pressed (DialogInterface.BUTTON_*). */
    fun interface ButtonClickListener {
        fun onButtonClick(which: Int)
    }

    var onCancelAction: (() -> Unit)? = null
    var negativeClicked = false
    var buttonClickListener: ButtonClickListener? = null
    var autoDismiss = true
    lateinit var headerShadow: View
    lateinit var toolbar: View

    companion object {
        const val HEADER_SHADOW_THRESHOLD = 0
    }
}
