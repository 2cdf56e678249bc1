/*
 * Binds the fragment_only_mail layout's title text and its two buttons, actionGames and
 * actionPlans, to typed fields over a LinearLayout root. inflate builds the view tree and passes
 * its root to bind. bind looks up each child by ID in a fixed order, fails on the first one
 * absent, and only then calls the constructor, which just stores what it is given. getRoot hands
 * back that same root for a fragment to attach or return.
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
 * View binding of res/layout/fragment_only_mail.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentOnlyMailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Button actionGames;

  @NonNull
  public final Button actionPlans;

  public FragmentOnlyMailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title,
      @NonNull Button actionGames,
      @NonNull Button actionPlans) {
    this.rootView = rootView;
    this.title = title;
    this.actionGames = actionGames;
    this.actionPlans = actionPlans;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnlyMailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated unattached and added afterwards, so the parent still supplies its
    // layout params. A true attachToParent needs a non-null parent, or addView is called on null.
    View root = inflater.inflate(R.layout.fragment_only_mail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnlyMailBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionGames;
    Button actionGames = ViewBindings.findChildViewById(rootView, id);
    if (actionGames == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionPlans;
    Button actionPlans = ViewBindings.findChildViewById(rootView, id);
    if (actionPlans == null) {
      throw missing(rootView, id);
    }
    return new FragmentOnlyMailBinding((LinearLayout) rootView, title, actionGames, actionPlans);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
