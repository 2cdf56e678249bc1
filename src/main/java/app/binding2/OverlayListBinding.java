/*
 * Holds the views of one inflated layout: a ConstraintLayout root, an overlay view, start and end
 * icons, a text view and a RecyclerView. getRoot returns the root.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class OverlayListBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final View overlay;

  public final ImageView startIcon;

  public final ImageView endIcon;

  public final AppCompatTextView text;

  public final RecyclerView recycler;

  public OverlayListBinding(ConstraintLayout root, View overlay, ImageView startIcon, ImageView endIcon, AppCompatTextView text, RecyclerView recycler) {
    this.root = root;
    this.overlay = overlay;
    this.startIcon = startIcon;
    this.endIcon = endIcon;
    this.text = text;
    this.recycler = recycler;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
