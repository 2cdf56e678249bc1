/*
 * Holds a root ConstraintLayout and its two text views, which are set once by the constructor;
 * getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class TwoTextBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;
    public final AppCompatTextView primaryText;
    public final AppCompatTextView secondaryText;

    /**
     * Both texts share one type, so swapping primaryText and secondaryText still compiles.
     */
    public TwoTextBinding(
            ConstraintLayout rootLayout,
            AppCompatTextView primaryText,
            AppCompatTextView secondaryText) {

        this.rootLayout = rootLayout;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
