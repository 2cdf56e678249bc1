/*
 * Gives typed, direct references to the views of the root activity layout. inflate builds the view
 * tree and hands its root to bind, which looks up each view by id and throws on the first required
 * one it cannot find. Every field is final, so a binding never changes after bind returns. Only
 * the bottom navigation lookup may come back null, so callers must check bnvRoot before use.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/activity_root.xml, written by hand in the shape that the view binding
 * generator gives. The bottom navigation is optional, as a layout variant may leave it out.
 */
public final class ActivityRootBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Null whenever the inflated tree has no view with the bnvRoot id; bind never throws for it.
   */
  @Nullable
  public final BottomNavigationView bnvRoot;

  @NonNull
  public final LinearLayout errorContainer;

  @NonNull
  public final View errorRetry;

  @NonNull
  public final TextView errorText;

  @NonNull
  public final TextView errorTitle;

  @NonNull
  public final FragmentContainerView navHostFragment;

  public ActivityRootBinding(@NonNull LinearLayout rootView, @Nullable BottomNavigationView bnvRoot,
      @NonNull LinearLayout errorContainer, @NonNull View errorRetry, @NonNull TextView errorText,
      @NonNull TextView errorTitle, @NonNull FragmentContainerView navHostFragment) {
    this.rootView = rootView;
    this.bnvRoot = bnvRoot;
    this.errorContainer = errorContainer;
    this.errorRetry = errorRetry;
    this.errorText = errorText;
    this.errorTitle = errorTitle;
    this.navHostFragment = navHostFragment;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRootBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false still gives the root layout params from it; the
    // root is then added by hand only when asked, and parent must be non-null in that case or
    // addView fails.
    View root = inflater.inflate(R.layout.activity_root, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRootBinding bind(@NonNull View rootView) {
    // Each required lookup first stores its id here, so missing reports the id that actually
    // failed.
    int id;
    BottomNavigationView bnvRoot = ViewBindings.findChildViewById(rootView, R.id.bnvRoot);
    id = R.id.errorContainer;
    LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
    if (errorContainer == null) {
      throw missing(rootView, id);
    }
    id = R.id.errorRetry;
    View errorRetry = ViewBindings.findChildViewById(rootView, id);
    if (errorRetry == null) {
      throw missing(rootView, id);
    }
    id = R.id.errorText;
    TextView errorText = ViewBindings.findChildViewById(rootView, id);
    if (errorText == null) {
      throw missing(rootView, id);
    }
    id = R.id.errorTitle;
    TextView errorTitle = ViewBindings.findChildViewById(rootView, id);
    if (errorTitle == null) {
      throw missing(rootView, id);
    }
    id = R.id.navHostFragment;
    FragmentContainerView navHostFragment = ViewBindings.findChildViewById(rootView, id);
    if (navHostFragment == null) {
      throw missing(rootView, id);
    }
    // The cast assumes the layout's root is a LinearLayout; any other root makes bind fail with
    // ClassCastException.
    return new ActivityRootBinding((LinearLayout) rootView, bnvRoot, errorContainer, errorRetry,
        errorText, errorTitle, navHostFragment);
  }

  /**
   * Returned rather than thrown so bind can write throw missing(...); getResourceName turns the
   * int id into a readable name of the form package:id/entry, such as ...:id/errorText.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
