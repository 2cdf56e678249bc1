package ui.bindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import viewbinding.BaseViewModel2;

/**
 * Binding with only a root; getRoot returns the layout passed in.
 */
public final class SimpleBinding implements BaseViewModel2 {
    public final ConstraintLayout rootLayout;

    public SimpleBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
