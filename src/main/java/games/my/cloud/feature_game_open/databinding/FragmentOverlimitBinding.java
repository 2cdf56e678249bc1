/*
 * Binds the fragment_overlimit layout's title and subtitle texts and its actionBuy and actionStay
 * buttons to typed fields over a LinearLayout root. inflate creates the tree and hands its root to
 * bind. bind resolves the four children by ID, throws on the first missing one, and builds the
 * binding. Its getRoot returns that root unchanged.
 */
package games.my.cloud.feature_game_open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_overlimit.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentOverlimitBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button actionBuy;

  @NonNull
  public final Button actionStay;

  public FragmentOverlimitBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title,
      @NonNull TextView subtitle,
      @NonNull Button actionBuy,
      @NonNull Button actionStay) {
    this.rootView = rootView;
    this.title = title;
    this.subtitle = subtitle;
    this.actionBuy = actionBuy;
    this.actionStay = actionStay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOverlimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_overlimit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOverlimitBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a search comes back null, missing reports that
    // exact view's ID. With title and subtitle both absent, only title is named.
    int id;
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw missing(rootView, id);
    }
    id = R.id.subtitle;
    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
    if (subtitle == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionBuy;
    Button actionBuy = ViewBindings.findChildViewById(rootView, id);
    if (actionBuy == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionStay;
    Button actionStay = ViewBindings.findChildViewById(rootView, id);
    if (actionStay == null) {
      throw missing(rootView, id);
    }
    // The cast assumes the layout's root is a LinearLayout. Any other root type throws
    // ClassCastException here, after every child was found.
    return new FragmentOverlimitBinding((LinearLayout) rootView, title, subtitle, actionBuy, actionStay);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
