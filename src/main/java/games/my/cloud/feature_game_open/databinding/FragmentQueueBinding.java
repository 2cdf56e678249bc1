/*
 * Binds the fragment_queue layout under a ConstraintLayout root: a background image, a back arrow,
 * an image called hole, the placeValue and description texts, and a ConstraintLayout Group named
 * contentGroup. inflate creates the tree and hands its root to bind. bind finds all six children
 * by ID in field order, throws NullPointerException on the first one absent, and then builds the
 * binding. The fields are public and final, so callers change the views themselves but cannot swap
 * them.
 */
package games.my.cloud.feature_game_open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_queue.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentQueueBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backgroundImageView;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final ImageView hole;

  @NonNull
  public final TextView placeValue;

  @NonNull
  public final TextView description;

  /**
   * A Group draws nothing itself. Setting its visibility applies to every view it references in
   * the layout, so one call shows or hides that content.
   */
  @NonNull
  public final Group contentGroup;

  public FragmentQueueBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backgroundImageView,
      @NonNull ImageView navBack,
      @NonNull ImageView hole,
      @NonNull TextView placeValue,
      @NonNull TextView description,
      @NonNull Group contentGroup) {
    this.rootView = rootView;
    this.backgroundImageView = backgroundImageView;
    this.navBack = navBack;
    this.hole = hole;
    this.placeValue = placeValue;
    this.description = description;
    this.contentGroup = contentGroup;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQueueBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_queue, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQueueBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.backgroundImageView;
    ImageView backgroundImageView = ViewBindings.findChildViewById(rootView, id);
    if (backgroundImageView == null) {
      throw missing(rootView, id);
    }
    id = R.id.navBack;
    ImageView navBack = ViewBindings.findChildViewById(rootView, id);
    if (navBack == null) {
      throw missing(rootView, id);
    }
    id = R.id.hole;
    ImageView hole = ViewBindings.findChildViewById(rootView, id);
    if (hole == null) {
      throw missing(rootView, id);
    }
    id = R.id.placeValue;
    TextView placeValue = ViewBindings.findChildViewById(rootView, id);
    if (placeValue == null) {
      throw missing(rootView, id);
    }
    id = R.id.description;
    TextView description = ViewBindings.findChildViewById(rootView, id);
    if (description == null) {
      throw missing(rootView, id);
    }
    id = R.id.contentGroup;
    // findChildViewById searches every descendant of rootView but not rootView itself, so
    // contentGroup need not sit at the top level.
    Group contentGroup = ViewBindings.findChildViewById(rootView, id);
    if (contentGroup == null) {
      throw missing(rootView, id);
    }
    return new FragmentQueueBinding((ConstraintLayout) rootView, backgroundImageView, navBack, hole, placeValue, description, contentGroup);
  }

  /**
   * getResourceName turns the int ID into its package:type/name form, so the message names the
   * view rather than a bare number.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
