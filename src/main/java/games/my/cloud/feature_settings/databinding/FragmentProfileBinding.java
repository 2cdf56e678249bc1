/*
 * Holds typed references to the profile screen layout: avatar, nickname and a settings
 * RecyclerView, which are required, plus an optional back control. bind looks up navBack without a
 * check, then each required view, throwing for the first one that is absent, and wraps the
 * ConstraintLayout root. inflate builds the tree from R.layout.fragment_profile and hands it to
 * bind.
 */
package games.my.cloud.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_profile.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentProfileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the inflated layout has no view with this id; callers must check it before use.
   */
  @Nullable
  public final ImageView navBack;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final TextView nickname;

  @NonNull
  public final RecyclerView settingList;

  public FragmentProfileBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageView navBack,
      @NonNull ImageView avatar,
      @NonNull TextView nickname,
      @NonNull RecyclerView settingList) {
    this.rootView = rootView;
    this.navBack = navBack;
    this.avatar = avatar;
    this.nickname = nickname;
    this.settingList = settingList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root is inflated detached and attached through addView only if asked. attachToParent
    // true with a null parent throws there.
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProfileBinding bind(@NonNull View rootView) {
    int id;
    // Found with the id constant directly and never checked, so it bypasses missing and may be
    // null.
    ImageView navBack = ViewBindings.findChildViewById(rootView, R.id.navBack);
    id = R.id.avatar;
    ImageView avatar = ViewBindings.findChildViewById(rootView, id);
    if (avatar == null) {
      throw missing(rootView, id);
    }
    id = R.id.nickname;
    TextView nickname = ViewBindings.findChildViewById(rootView, id);
    if (nickname == null) {
      throw missing(rootView, id);
    }
    id = R.id.settingList;
    RecyclerView settingList = ViewBindings.findChildViewById(rootView, id);
    if (settingList == null) {
      throw missing(rootView, id);
    }
    // The root must be a ConstraintLayout, or the cast throws.
    return new FragmentProfileBinding((ConstraintLayout) rootView, navBack, avatar, nickname, settingList);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
