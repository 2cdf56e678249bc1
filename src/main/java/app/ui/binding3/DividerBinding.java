/*
 * A view binding for a ConstraintLayout root with two child views, all held in final fields set by
 * the constructor.
 */
package app.ui.binding3;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DividerBinding implements ViewBinding {

    public final View firstView;
    public final ConstraintLayout root;
    public final View secondView;

    public DividerBinding(ConstraintLayout root, View firstView, View secondView) {
        this.root = root;
        this.firstView = firstView;
        this.secondView = secondView;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
