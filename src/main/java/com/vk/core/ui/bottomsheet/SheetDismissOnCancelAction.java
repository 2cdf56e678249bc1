/*
 * Cancel listener that forwards each cancel to the supplied no-argument function, calling it once
 * per cancel with no other effect.
 */
package com.vk.core.ui.bottomsheet;

import core.provider2.Function0;
import lang.Unit;
import listeners.CancelListener;

public final class SheetDismissOnCancelAction implements CancelListener {

    public final Function0<Unit> onDismiss;

    public SheetDismissOnCancelAction(Function0<Unit> onDismiss) {
        this.onDismiss = onDismiss;
    }

    @Override
    public final void onCancel() {
        onDismiss.invoke();
    }
}
