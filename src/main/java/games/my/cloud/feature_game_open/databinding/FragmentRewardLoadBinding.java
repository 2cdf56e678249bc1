/*
 * Binds the fragment_reward_load layout, a FrameLayout root holding one ProgressBar called
 * rewardLoader. inflate creates the tree and passes its root to bind. bind finds the loader by ID,
 * throws NullPointerException with the resource name if it is absent, and wraps it with the root.
 */
package games.my.cloud.feature_game_open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_reward_load.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentRewardLoadBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar rewardLoader;

  public FragmentRewardLoadBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar rewardLoader) {
    this.rootView = rootView;
    this.rewardLoader = rewardLoader;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardLoadBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_reward_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardLoadBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.rewardLoader;
    // The search skips rootView itself, so the loader must be a descendant. This ID set on the
    // root FrameLayout would not be found.
    ProgressBar rewardLoader = ViewBindings.findChildViewById(rootView, id);
    if (rewardLoader == null) {
      throw missing(rootView, id);
    }
    // A root that is not a FrameLayout throws ClassCastException here.
    return new FragmentRewardLoadBinding((FrameLayout) rootView, rewardLoader);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
