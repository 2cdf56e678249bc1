/*
 * Holds view references for one layout: root and content ConstraintLayouts, a separator, subtitle
 * and title text views and an icon. It reports rootLayout as the root.
 */
package ui.bindings;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class DetailBinding implements ViewBinding {
    public final ConstraintLayout rootLayout;

    public final ConstraintLayout contentLayout;

    public final View separator;

    public final TextView subtitleView;

    public final ImageView iconView;

    public final AppCompatTextView titleView;

    /**
     * Only stores the views it is given. Whoever inflates the layout must find each view and pass
     * it in, and no argument is checked for null.
     */
    public DetailBinding(ConstraintLayout rootLayout, ConstraintLayout contentLayout,
                         View separator, TextView subtitleView,
                         ImageView iconView, AppCompatTextView titleView) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
        this.separator = separator;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.titleView = titleView;
    }

    /**
     * Narrows the return type to ConstraintLayout, which Java's covariant overrides allow, so
     * callers need no cast.
     */
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

}
