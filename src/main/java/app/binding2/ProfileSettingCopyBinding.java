/*
 * Wraps the copyable variant of a profile setting row: title and value AppCompatTextViews plus a
 * container, under a ConstraintLayout root. inflate passes the new root to bind, which checks
 * title and then value. The container is not a child at all; it is the root itself, so container
 * and getRoot return the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/item_profile_setting_copy.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class ProfileSettingCopyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView value;

  public ProfileSettingCopyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView title,
      @NonNull AppCompatTextView value) {
    this.rootView = rootView;
    this.container = container;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfileSettingCopyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The detached inflate returns the row's root, which bind then treats as the container too.
    View root = inflater.inflate(R.layout.item_profile_setting_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileSettingCopyBinding bind(@NonNull View rootView) {
    int id;
    // The container is taken by cast rather than by lookup, because findChildViewById searches
    // only below the root and would never match the root's own view. This cast runs first, so a
    // wrong root type fails before any child check.
    ConstraintLayout container = (ConstraintLayout) rootView;
    id = R.id.title;
    AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw missing(rootView, id);
    }
    id = R.id.value;
    AppCompatTextView value = ViewBindings.findChildViewById(rootView, id);
    if (value == null) {
      throw missing(rootView, id);
    }
    // The second cast of the same root gives the rootView field, which is therefore the same
    // object as container.
    return new ProfileSettingCopyBinding((ConstraintLayout) rootView, container, title, value);
  }

  private static NullPointerException missing(View rootView, int id) {
    // The message names the id's full resource name, for example "games.my.cloud.tv:id/value".
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
