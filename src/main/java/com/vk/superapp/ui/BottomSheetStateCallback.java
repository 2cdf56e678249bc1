package com.vk.superapp.ui;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetStateCallback extends BottomSheetBehavior.c_2 {
    public boolean expanded;
    public final BaseShimmerSheetFragment sheet;
    public final Dialog dialog;

    public BottomSheetStateCallback(BaseShimmerSheetFragment baseShimmerSheetFragment, com.google.android.material.bottomsheet.b_2 bottomSheetDialog) {
        this.sheet = baseShimmerSheetFragment;
        this.dialog = bottomSheetDialog;
    }

    @Override
    public final void b(View bottomSheet) {
    }

    @Override
    public final void c(int newState, View bottomSheet) {
        // 5 = hidden, 3 = expanded
        if (newState != 5) {
            BaseShimmerSheetFragment baseShimmerSheetFragment = this.sheet;
            // The expanded flag makes onSheetShown fire only on the first expansion, never again.
            if (newState == 3 && !this.expanded) {
                this.expanded = true;
                baseShimmerSheetFragment.onSheetShown();
                return;
            }
            return;
        }
        // Reaching the hidden state cancels the whole dialog.
        this.dialog.cancel();
    }
}
