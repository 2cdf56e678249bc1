/*
 * Maps permission dialog answers onto two actions. Negative and cancel make the same call on
 * onDismiss. Positive passes an empty scope list to the callback, so no scope is ever granted
 * through this path.
 */
package com.vk.superapp.browser.ui.router;

import java.util.List;

import dialogconfig.PermissionDialogConfig;
import kotlin.collections.EmptyList;
import permissions.PermissionScope;
import core.provider2.Function1;

public final class PermissionCheckListener implements PermissionDialogConfig.Listener {
    public final uo.a_2<mo.e_2> onDismiss;
    public final Function1<List<? extends PermissionScope>, mo.e_2> callback;

    public PermissionCheckListener(uo.a_2 onDismiss, Function1 callback) {
        this.callback = callback;
        this.onDismiss = onDismiss;
    }

    @Override
    public final void onNegative() {
        this.onDismiss.q();
    }

    @Override
    public final void onPositive() {
        EmptyList emptyList = EmptyList.INSTANCE;
        // The shared empty list singleton is passed, so the callback must not try to modify it.
        this.callback.d(emptyList);
    }

    @Override
    public final void onCancel() {
        this.onDismiss.q();
    }
}
