/*
 * Wraps a single ConstraintLayout as a ViewBinding with no child views. getRoot returns it typed
 * as View.
 */
package ui.bindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class SimpleBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public SimpleBinding(ConstraintLayout rootLayout) {
        this.rootLayout = rootLayout;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
