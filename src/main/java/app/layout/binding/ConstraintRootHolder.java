/*
 * Wraps a ConstraintLayout as a ViewBinding whose getRoot() returns that same layout, so
 * view-binding callers can reach it as the root view.
 */
package app.layout.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ConstraintRootHolder implements ViewBinding {
    public final ConstraintLayout constraintLayout;

    public ConstraintRootHolder(ConstraintLayout constraintLayout) {
        this.constraintLayout = constraintLayout;
    }

    @Override
    public final View getRoot() {
        return this.constraintLayout;
    }
}
