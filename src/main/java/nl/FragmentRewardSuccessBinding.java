/*
 * Gives typed access to the reward success screen's play and library buttons and to its loader
 * with the view behind it. inflate builds the layout and passes its root to bind. bind looks up
 * the four views by id in a fixed order and throws on the first one that is missing, so a binding
 * returned by bind holds all four.
 */
package nl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_reward_success.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentRewardSuccessBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionPlay;

  @NonNull
  public final Button actionLibrary;

  @NonNull
  public final View loaderBg;

  @NonNull
  public final ProgressBar loader;

  public FragmentRewardSuccessBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionPlay,
      @NonNull Button actionLibrary,
      @NonNull View loaderBg,
      @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.actionPlay = actionPlay;
    this.actionLibrary = actionLibrary;
    this.loaderBg = loaderBg;
    this.loader = loader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The layout is inflated unattached so the returned view is its own root, which bind expects.
    // The parent only shapes the layout params, and the root is added to it afterwards when asked.
    View root = inflater.inflate(R.layout.fragment_reward_success, parent, false);
    // Passing true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardSuccessBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.actionPlay;
    Button actionPlay = ViewBindings.findChildViewById(rootView, id);
    if (actionPlay == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionLibrary;
    Button actionLibrary = ViewBindings.findChildViewById(rootView, id);
    if (actionLibrary == null) {
      throw missing(rootView, id);
    }
    // loaderBg is looked up as a plain View, so a view of any type with this id binds.
    id = R.id.loaderBg;
    View loaderBg = ViewBindings.findChildViewById(rootView, id);
    if (loaderBg == null) {
      throw missing(rootView, id);
    }
    id = R.id.loader;
    ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
    if (loader == null) {
      throw missing(rootView, id);
    }
    // The root must be a ConstraintLayout; any other root type throws ClassCastException, even
    // after all four views are found.
    return new FragmentRewardSuccessBinding((ConstraintLayout) rootView, actionPlay, actionLibrary, loaderBg, loader);
  }

  /**
   * The message names the full resource, as in "Missing required view with ID:
   * <package>:id/loader".
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
