/*
 * Typed holder for the views of a tabbed layout: a TabLayout, a RecyclerView, two ComposeViews, a
 * MaterialButton, texts, images, a progress indicator and a nested ConstraintLayout. The fields
 * are assigned once, in declaration order, and getRoot returns the outer layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.tabs.TabLayout;

public final class TabsBinding implements ViewBinding {

    public final ConstraintLayout rootLayout;

    public final View header;
    public final ComposeView composeTop;
    public final ComposeView composeBottom;
    public final MaterialButton actionButton;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView captionText;
    public final ImageView iconView;
    public final RecyclerView recyclerView;
    public final AppCompatTextView emptyText;
    public final AppCompatTextView errorText;
    /**
     * A second ConstraintLayout inside the hierarchy; getRoot returns rootLayout, not this one.
     */
    public final ConstraintLayout contentLayout;
    public final CircularProgressIndicator loadingIndicator;
    public final View divider;
    public final ImageView logoView;
    public final TabLayout tabLayout;
    public final View footer;

    /**
     * The parameters follow the field order, but five are AppCompatTextView and three are View, so
     * arguments of the same type can be swapped without a compile error.
     */
    public TabsBinding(
            ConstraintLayout rootLayout,
            View header,
            ComposeView composeTop,
            ComposeView composeBottom,
            MaterialButton actionButton,
            AppCompatTextView titleText,
            AppCompatTextView subtitleText,
            AppCompatTextView captionText,
            ImageView iconView,
            RecyclerView recyclerView,
            AppCompatTextView emptyText,
            AppCompatTextView errorText,
            ConstraintLayout contentLayout,
            CircularProgressIndicator loadingIndicator,
            View divider,
            ImageView logoView,
            TabLayout tabLayout,
            View footer) {

        this.rootLayout = rootLayout;
        this.header = header;
        this.composeTop = composeTop;
        this.composeBottom = composeBottom;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.iconView = iconView;
        this.recyclerView = recyclerView;
        this.emptyText = emptyText;
        this.errorText = errorText;
        this.contentLayout = contentLayout;
        this.loadingIndicator = loadingIndicator;
        this.divider = divider;
        this.logoView = logoView;
        this.tabLayout = tabLayout;
        this.footer = footer;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
