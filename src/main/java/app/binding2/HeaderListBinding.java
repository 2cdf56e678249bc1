/*
 * Holds a ConstraintLayout root with a header view, a RecyclerView and an image, each taken from
 * an already inflated layout, and returns the root through getRoot.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class HeaderListBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final View header;

  public final RecyclerView list;

  public final ImageView image;

  public HeaderListBinding(ConstraintLayout root, View header, RecyclerView list, ImageView image) {
    this.root = root;
    this.header = header;
    this.list = list;
    this.image = image;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
