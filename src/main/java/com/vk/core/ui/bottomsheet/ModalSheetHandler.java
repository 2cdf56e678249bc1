/*
 * Sheet callback that keeps a delegate and does nothing when it is invoked with a sheet.
 */
package com.vk.core.ui.bottomsheet;

import com.vk.superapp.browser.internal.utils.FilePickerSheetListener;

import listeners.ModalSheetCallback;

public final class ModalSheetHandler implements ModalSheetCallback {

    public final ModalSheetDelegate delegate;

    /**
     * The file picker listener is stored as the delegate, so it must also be a ModalSheetDelegate;
     * invoke does not read it.
     */
    public ModalSheetHandler(final FilePickerSheetListener delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void invoke(final ModalBottomSheet sheet) {
        // Nothing to do for the sheet here.
    }
}
