/*
 * Pairs a ConstraintLayout root with its title text view. getRoot is narrowed to ConstraintLayout,
 * so callers can use layout methods without a cast.
 */
package ui.bindings;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class TitleBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final AppCompatTextView titleView;

    public TitleBinding(ConstraintLayout rootLayout, AppCompatTextView titleView) {
        this.rootLayout = rootLayout;
        this.titleView = titleView;
    }

    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

}
