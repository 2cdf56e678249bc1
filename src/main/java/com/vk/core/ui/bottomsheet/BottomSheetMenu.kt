/*
 * Builds the sheet's dialog by inflating bottom_sheet_menu and putting the subclass's content in
 * its menu_content frame. The open getters decide whether the confirm and dismiss buttons are
 * shown. A button tap reports to actionListener and then dismisses. Cancelling reports onCancel.
 * Every close ends in onDismiss, which reaches dismissListener.
 */
package com.vk.core.ui.bottomsheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import games.my.cloud.tv.R

/**
 * A sheet with content of its own ([createContentView]) above a confirm button and, when
 * [hasDismissButton], a dismiss button. The buttons report to [actionListener] and close the
 * sheet; cancelling it (back key, outside tap) reports onCancel.
 */
abstract class BottomSheetMenu : BottomSheetDialogFragment() {

    /** What the sheet's buttons report to; each sheet handles the ones it shows. */
    interface BottomSheetListener {
        /**
         * All of these do nothing by default, so a sheet overrides only what it uses; this class
         * calls only onConfirmClick, onDismissClick and onCancel.
         */
        fun onConfirmClick() {}
        fun onDismissClick() {}
        fun onCancel() {}
        fun onPrimaryClick() {}
        fun onSecondaryClick() {}
        fun onAllowClicked() {}
        fun onSkipClicked() {}
    }

    var actionListener: BottomSheetListener? = null

    /**
     * This is another name for actionListener, with the same storage.
     */
    var listener: BottomSheetListener?
        get() = actionListener
        set(value) { actionListener = value }

    var dismissListener: DialogInterface.OnDismissListener? = null

    open fun createContentView(inflater: LayoutInflater, layout: FrameLayout): View? = null

    open fun getConfirmText(): String? = null

    open fun getDismissText(): String? = null

    open fun isConfirmButtonEnabled(): Boolean = true

    open fun hasDismissButton(): Boolean = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = ModalBottomSheetDialog(requireContext(), theme)
        val inflater = LayoutInflater.from(dialog.context)
        val root = inflater.inflate(R.layout.bottom_sheet_menu, null, false)
        val container = root.findViewById<FrameLayout>(R.id.menu_content)
        createContentView(inflater, container)?.let { container.addView(it) }

        val confirm = root.findViewById<TextView>(R.id.menu_confirm)
        val confirmText = getConfirmText()
        // A null or empty text hides the button, and isConfirmButtonEnabled is then never asked.
        if (confirmText.isNullOrEmpty()) {
            confirm.visibility = View.GONE
        } else {
            confirm.text = confirmText
            confirm.isEnabled = isConfirmButtonEnabled()
            confirm.setOnClickListener {
                // The listener hears the tap before dismiss, which leads to onDismiss but not to
                // onCancel.
                actionListener?.onConfirmClick()
                dismiss()
            }
        }
        val dismissButton = root.findViewById<TextView>(R.id.menu_dismiss)
        if (hasDismissButton()) {
            // getDismissText may return null, which leaves the button without text.
            dismissButton.text = getDismissText()
            dismissButton.setOnClickListener {
                actionListener?.onDismissClick()
                dismiss()
            }
        } else {
            dismissButton.visibility = View.GONE
        }
        dialog.setContentView(root)
        return dialog
    }

    /**
     * Called for the back key or an outside tap, not for the button taps, which dismiss directly.
     */
    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        actionListener?.onCancel()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.onDismiss(dialog)
    }
}
