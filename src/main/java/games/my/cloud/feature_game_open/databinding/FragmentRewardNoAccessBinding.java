/*
 * Binds the fragment_reward_no_access layout, a LinearLayout root holding the noAccessTitle text
 * and the actionLibrary button. inflate builds the tree and passes its root to bind. bind finds
 * both children by ID, throws on the first one missing, and wraps them with the root. getRoot
 * returns that root for the fragment to display.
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
 * View binding of res/layout/fragment_reward_no_access.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentRewardNoAccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView noAccessTitle;

  @NonNull
  public final Button actionLibrary;

  public FragmentRewardNoAccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView noAccessTitle,
      @NonNull Button actionLibrary) {
    this.rootView = rootView;
    this.noAccessTitle = noAccessTitle;
    this.actionLibrary = actionLibrary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardNoAccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reward_no_access, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardNoAccessBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.noAccessTitle;
    TextView noAccessTitle = ViewBindings.findChildViewById(rootView, id);
    if (noAccessTitle == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionLibrary;
    // The button is resolved by ID alone. If two views share the actionLibrary ID, the first one
    // found in the tree's order is bound.
    Button actionLibrary = ViewBindings.findChildViewById(rootView, id);
    if (actionLibrary == null) {
      throw missing(rootView, id);
    }
    return new FragmentRewardNoAccessBinding((LinearLayout) rootView, noAccessTitle, actionLibrary);
  }

  /**
   * The message ends with the resource's full name. An ID unknown to these resources throws
   * Resources.NotFoundException instead of building this error.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
