/*
 * Holds an action button, a divider, a title and a linear progress indicator under a plain View
 * root.
 */
package ui.bindings;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import androidx.viewbinding.ViewBinding;

public final class ProgressButtonBinding implements ViewBinding {

    public final View rootView;

    public final AppCompatButton actionButton;

    public final View divider;

    public final AppCompatTextView titleView;

    public final LinearProgressIndicator progressIndicator;

    /**
     * The rootLayout argument is stored as rootView. It is typed View, not ConstraintLayout, so
     * any kind of root view is accepted.
     */
    public ProgressButtonBinding(View rootLayout, AppCompatButton actionButton,
                                 View divider, AppCompatTextView titleView,
                                 LinearProgressIndicator progressIndicator) {
        this.rootView = rootLayout;
        this.actionButton = actionButton;
        this.divider = divider;
        this.titleView = titleView;
        this.progressIndicator = progressIndicator;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
