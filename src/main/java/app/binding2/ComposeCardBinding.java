/*
 * Holds the views of a card-like layout that mixes views with Compose: a ConstraintLayout root, a
 * divider, an image, five text views and a ComposeView. getRoot returns the root.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

public final class ComposeCardBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final View divider;

  /**
   * A ComposeView hosts Jetpack Compose content inside this view-based layout, and the code that
   * uses the binding sets that content.
   */
  public final ComposeView composeView;

  public final AppCompatImageView image;

  public final AppCompatTextView title;

  public final AppCompatTextView subtitle;

  public final AppCompatTextView caption;

  public final AppCompatTextView primaryLabel;

  public final AppCompatTextView secondaryLabel;

  public ComposeCardBinding(ConstraintLayout root, View divider, ComposeView composeView, AppCompatImageView image, AppCompatTextView title, AppCompatTextView subtitle, AppCompatTextView caption, AppCompatTextView primaryLabel, AppCompatTextView secondaryLabel) {
    this.root = root;
    this.divider = divider;
    this.composeView = composeView;
    this.image = image;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
    this.primaryLabel = primaryLabel;
    this.secondaryLabel = secondaryLabel;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
