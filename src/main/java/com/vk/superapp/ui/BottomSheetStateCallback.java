/*
 * Bottom sheet callback that calls the fragment's onSheetShown the first time the sheet expands
 * and cancels the dialog when the sheet is hidden; slide events reach b, which does nothing.
 * Example: states 1, 2, 3, 4, 3 call onSheetShown once, at the first 3.
 */
package com.vk.superapp.ui;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    /**
     * Set once and never reset, so onSheetShown runs at most once per callback instance.
     */
    public boolean expanded;
    public final BaseShimmerSheetFragment sheet;
    public final Dialog dialog;

    public BottomSheetStateCallback(BaseShimmerSheetFragment baseShimmerSheetFragment, com.google.android.material.bottomsheet.BottomSheetDialog bottomSheetDialog) {
        this.sheet = baseShimmerSheetFragment;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void onSlide(View bottomSheet, float slideOffset) {
        b(bottomSheet);
    }

    @Override
    public final void onStateChanged(View bottomSheet, int newState) {
        c(newState, bottomSheet);
    }

    public final void b(View bottomSheet) {
    }

    public final void c(int newState, View bottomSheet) {
        // 5 = hidden, 3 = expanded
        if (newState != 5) {
            BaseShimmerSheetFragment baseShimmerSheetFragment = this.sheet;
            // Any state other than hidden or a first expand is ignored, including later expands.
            if (newState == 3 && !this.expanded) {
                this.expanded = true;
                baseShimmerSheetFragment.onSheetShown();
                return;
            }
            return;
        }
        // Cancelling on the hidden state closes the dialog whenever the sheet is swiped or
        // collapsed fully away.
        this.dialog.cancel();
    }
}
