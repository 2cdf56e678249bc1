package com.vk.core.ui.bottomsheet

/**
 * Listener a sheet tells when it is dismissed.
 */
interface ModalSheetDelegate {
    fun onDismiss() {}
}
