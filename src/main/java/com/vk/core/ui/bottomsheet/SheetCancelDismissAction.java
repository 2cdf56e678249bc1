/*
 * Adapts a no-argument function to the cancel listener, so each cancel of the sheet calls the
 * supplied dismiss function once.
 */
package com.vk.core.ui.bottomsheet;

import core.provider2.Function0;
import lang.Unit;
import listeners.CancelListener;

public final class SheetCancelDismissAction implements CancelListener {

    public final Function0<Unit> onDismiss;

    public SheetCancelDismissAction(Function0<Unit> onDismiss) {
        this.onDismiss = onDismiss;
    }

    @Override
    public final void onCancel() {
        onDismiss.invoke();
    }
}
