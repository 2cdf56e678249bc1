package com.vk.core.ui.bottomsheet

/**
 * A sheet that asks the user to confirm something: its confirm button accepts, its dismiss button
 * declines, and cancelling the sheet (back key, outside tap) cancels. Subclasses give the content
 * and the button texts.
 */
abstract class ConfirmationBottomSheet : BottomSheetMenu() {

    /** The three outcomes; the sheet's buttons report through [BottomSheetMenu.BottomSheetListener]. */
    interface BottomSheetListener : BottomSheetMenu.BottomSheetListener {
        fun onAccept()

        fun onDecline()

        override fun onConfirmClick() = onAccept()

        override fun onDismissClick() = onDecline()
    }

    override fun hasDismissButton(): Boolean = true
}
