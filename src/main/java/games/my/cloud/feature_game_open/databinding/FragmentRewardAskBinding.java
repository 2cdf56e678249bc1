/*
 * Binds the fragment_reward_ask layout under a ConstraintLayout root: two buttons, actionWatch and
 * actionPlan, a plain View called loaderBg, and a ProgressBar called loader. inflate creates the
 * view tree and passes the root to bind. bind resolves the four children by ID and throws on the
 * first one absent before building the binding. getRoot returns the root that bind received.
 */
package games.my.cloud.feature_game_open.databinding;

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
 * View binding of res/layout/fragment_reward_ask.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentRewardAskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button actionWatch;

  @NonNull
  public final Button actionPlan;

  /**
   * This field is typed as a plain View, so any widget class under this ID passes the lookup. Only
   * the buttons and the loader need a specific class.
   */
  @NonNull
  public final View loaderBg;

  @NonNull
  public final ProgressBar loader;

  public FragmentRewardAskBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button actionWatch,
      @NonNull Button actionPlan,
      @NonNull View loaderBg,
      @NonNull ProgressBar loader) {
    this.rootView = rootView;
    this.actionWatch = actionWatch;
    this.actionPlan = actionPlan;
    this.loaderBg = loaderBg;
    this.loader = loader;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardAskBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reward_ask, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardAskBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.actionWatch;
    Button actionWatch = ViewBindings.findChildViewById(rootView, id);
    if (actionWatch == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionPlan;
    Button actionPlan = ViewBindings.findChildViewById(rootView, id);
    if (actionPlan == null) {
      throw missing(rootView, id);
    }
    id = R.id.loaderBg;
    View loaderBg = ViewBindings.findChildViewById(rootView, id);
    if (loaderBg == null) {
      throw missing(rootView, id);
    }
    id = R.id.loader;
    // The lookup is generic, so a view with this ID that is not a ProgressBar throws
    // ClassCastException at this assignment rather than yielding null.
    ProgressBar loader = ViewBindings.findChildViewById(rootView, id);
    if (loader == null) {
      throw missing(rootView, id);
    }
    return new FragmentRewardAskBinding((ConstraintLayout) rootView, actionWatch, actionPlan, loaderBg, loader);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
