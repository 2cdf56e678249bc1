/*
 * Holds direct references to the views of one inflated layout: a ConstraintLayout root with two
 * plain views, two images, a text label and a list.
 */
package app.binding2;

import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

public final class AvatarListBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final View divider;

  public final ImageView icon;

  public final AppCompatTextView label;

  public final ImageView avatar;

  public final View separator;

  public final RecyclerView list;

  public AvatarListBinding(ConstraintLayout root, View divider, ImageView icon, AppCompatTextView label, ImageView avatar, View separator, RecyclerView list) {
    this.root = root;
    this.divider = divider;
    this.icon = icon;
    this.label = label;
    this.avatar = avatar;
    this.separator = separator;
    this.list = list;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
