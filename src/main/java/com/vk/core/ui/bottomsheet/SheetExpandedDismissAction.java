/*
 * Forwards each state change to the dismiss function without looking at newState, so every
 * reported state triggers the call.
 */
package com.vk.core.ui.bottomsheet;

import core.provider2.Function0;
import lang.Unit;
import listeners.StateChangeListener;

public final class SheetExpandedDismissAction implements StateChangeListener {

    public final Function0<Unit> onDismiss;

    public SheetExpandedDismissAction(Function0<Unit> onDismiss) {
        this.onDismiss = onDismiss;
    }

    @Override
    public final void onStateChanged(int newState) {
        onDismiss.invoke();
    }
}
