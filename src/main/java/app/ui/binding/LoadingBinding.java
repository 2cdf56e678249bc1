/*
 * Holds direct references to the views of a loading layout: a root ConstraintLayout, title,
 * message and detail texts, a circular progress indicator, an overlay and three divider views.
 * Every field is set once in the constructor, and getRoot returns the root layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class LoadingBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final AppCompatTextView titleText;
    public final AppCompatTextView messageText;
    public final AppCompatTextView detailText;

    public final CircularProgressIndicator progressIndicator;
    public final View bottomDivider;

    public final View overlay;
    public final View topDivider;
    public final View middleDivider;

    /**
     * The parameter order differs from the field declarations, and several arguments share the
     * type View or AppCompatTextView, so swapped arguments still compile; callers must follow this
     * exact list.
     */
    public LoadingBinding(
            ConstraintLayout rootLayout,
            View topDivider,
            View middleDivider,
            View bottomDivider,
            AppCompatTextView messageText,
            CircularProgressIndicator progressIndicator,
            View overlay,
            AppCompatTextView titleText,
            AppCompatTextView detailText) {

        this.rootLayout = rootLayout;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.bottomDivider = bottomDivider;

        this.messageText = messageText;
        this.progressIndicator = progressIndicator;
        this.overlay = overlay;
        this.titleText = titleText;
        this.detailText = detailText;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
