/*
 * Typed holder for the views of a progress layout: several texts, an icon, a progress indicator,
 * dividers, an overlay, a ComposeView and two ConstraintLayout Groups. Each field is assigned once
 * from the constructor, and getRoot exposes the root layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ProgressBinding implements ViewBinding {

    /**
     * A ConstraintLayout Group applies its visibility to every view it references, so changing one
     * of these groups changes all its members at once.
     */
    public final Group actionGroup;
    public final Group contentGroup;

    public final ConstraintLayout rootLayout;

    public final ImageView icon;
    public final CircularProgressIndicator progressIndicator;
    public final View bottomDivider;
    public final View separator;

    public final AppCompatTextView cancelText;
    public final AppCompatTextView actionText;
    public final View overlay;
    public final AppCompatTextView counterText;
    public final AppCompatTextView footerText;
    public final AppCompatTextView titleText;
    public final AppCompatTextView descriptionText;
    public final AppCompatTextView statusText;

    /**
     * Hosts Jetpack Compose content inside this view hierarchy.
     */
    public final ComposeView composeContainer;
    public final View middleDivider;
    public final View topDivider;


    /**
     * Takes eighteen parameters in an order unlike the field declarations. Several share the type
     * AppCompatTextView, View or Group, so a swapped pair compiles without error and only shows up
     * at runtime.
     */
    public ProgressBinding(
            ConstraintLayout rootLayout,
            AppCompatTextView titleText,
            AppCompatTextView descriptionText,
            AppCompatTextView footerText,
            View topDivider,
            View middleDivider,
            AppCompatTextView cancelText,
            AppCompatTextView actionText,
            Group actionGroup,
            AppCompatTextView counterText,
            CircularProgressIndicator progressIndicator,
            View overlay,
            ImageView icon,
            View separator,
            Group contentGroup,
            AppCompatTextView statusText,
            View bottomDivider,
            ComposeView composeContainer) {

        this.rootLayout = rootLayout;

        this.titleText = titleText;
        this.descriptionText = descriptionText;
        this.footerText = footerText;
        this.topDivider = topDivider;
        this.middleDivider = middleDivider;
        this.cancelText = cancelText;
        this.actionText = actionText;
        this.actionGroup = actionGroup;
        this.counterText = counterText;
        this.progressIndicator = progressIndicator;
        this.overlay = overlay;
        this.icon = icon;
        this.separator = separator;
        this.contentGroup = contentGroup;
        this.statusText = statusText;
        this.bottomDivider = bottomDivider;
        this.composeContainer = composeContainer;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }

}
