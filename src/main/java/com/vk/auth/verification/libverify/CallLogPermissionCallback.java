/*
 * Handles a bottom-sheet prompt for READ_CALL_LOG. Skipping or cancelling runs the denied action
 * at once. Allowing asks for the permission through PermissionHelper on the fragment's activity,
 * which then leads to either the granted or the denied action.
 */
package com.vk.auth.verification.libverify;

import com.vk.core.ui.bottomsheet.BottomSheetMenu;
import com.vk.permission.PermissionHelper;

import core.provider2.Action;

import games.my.cloud.tv.R;

import runtime.Unit;

public final class CallLogPermissionCallback implements BottomSheetMenu.BottomSheetListener {
    public final LibverifyCheckFragment fragment;
    public final Action<Unit> onDenied;
    public final Action<Unit> onGranted;
    public final String[] permissions;

    /**
     * The first action becomes onGranted and the second becomes onDenied, so swapping the
     * arguments inverts the outcome.
     */
    public CallLogPermissionCallback(LibverifyCheckFragment libverifyCheckFragment, Action action, Action action2) {
        this.fragment = libverifyCheckFragment;
        this.permissions = new String[]{"android.permission.READ_CALL_LOG"};
        this.onGranted = action;
        this.onDenied = action2;
    }

    @Override // com.vk.core.ui.bottomsheet.BottomSheetMenu.BottomSheetListener
    public final void onSkipClicked() {
        this.onDenied.invoke();
    }

    @Override // com.vk.core.ui.bottomsheet.BottomSheetMenu.BottomSheetListener
    public final void onAllowClicked() {
        int i = LibverifyCheckFragment.REQUEST_CODE;
        LibverifyCheckFragment libverifyCheckFragment = this.fragment;
        libverifyCheckFragment.getClass();
        // Passes the call-log permission string, the granted action unchanged, and the denied
        // action wrapped in LibverifyCheckFragment$sakgdje. requireActivity throws if the fragment
        // is not attached to an activity.
        PermissionHelper.INSTANCE.requestPermissions(libverifyCheckFragment.requireActivity(), this.permissions, R.string.vk_permissions_call_log, this.onGranted, new LibverifyCheckFragment$sakgdje(this.onDenied));
    }

    @Override // com.vk.core.ui.bottomsheet.BottomSheetMenu.BottomSheetListener
    public final void onCancel() {
        this.onDenied.invoke();
    }
}
