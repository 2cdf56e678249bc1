/*
 * Keeps the permission scope selections in insertion order, together with the callback that takes
 * a scope list and the dismiss action. This class overrides no listener methods.
 */
package com.vk.superapp.browser.ui.router;

import com.vk.permission.dialog.VkSeparatePermissionDialog;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import permissions.PermissionScope;
import core.provider2.Function1;

public final class PermissionDialogListener implements VkSeparatePermissionDialog.Listener {
    public final uo.a_2<mo.e_2> onDismiss;
    public final Map<PermissionScope, Boolean> selections;
    public final Function1<List<? extends PermissionScope>, mo.e_2> callback;

    public PermissionDialogListener(LinkedHashMap selections, Function1 callback, uo.a_2 onDismiss) {
        this.selections = selections;
        this.callback = callback;
        this.onDismiss = onDismiss;
    }
}
