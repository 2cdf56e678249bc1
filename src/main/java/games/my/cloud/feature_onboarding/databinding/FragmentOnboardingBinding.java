/*
 * Maps the onboarding layout's pager, tab row and next button to fields. inflate builds the layout
 * and passes its root to bind, which looks up the three views by id and wraps them with the
 * LinearLayout root. Callers use the final public fields and getRoot, and nothing is replaced
 * after construction.
 */
package games.my.cloud.feature_onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_onboarding.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentOnboardingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 vpOnboarding;

  @NonNull
  public final TabLayout tlOnboarding;

  @NonNull
  public final Button actionNext;

  /**
   * Takes the views as given with no checks; only bind verifies that each one is present.
   */
  public FragmentOnboardingBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 vpOnboarding,
      @NonNull TabLayout tlOnboarding,
      @NonNull Button actionNext) {
    this.rootView = rootView;
    this.vpOnboarding = vpOnboarding;
    this.tlOnboarding = tlOnboarding;
    this.actionNext = actionNext;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the return value is the layout's own root, which bind casts to
    // LinearLayout; inflating with true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_onboarding, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingBinding bind(@NonNull View rootView) {
    // Reused per lookup so that missing reports the failing id. The checks go pager, tabs, then
    // button, and the first absent view throws.
    int id;
    id = R.id.vpOnboarding;
    ViewPager2 vpOnboarding = ViewBindings.findChildViewById(rootView, id);
    if (vpOnboarding == null) {
      throw missing(rootView, id);
    }
    id = R.id.tlOnboarding;
    TabLayout tlOnboarding = ViewBindings.findChildViewById(rootView, id);
    if (tlOnboarding == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionNext;
    Button actionNext = ViewBindings.findChildViewById(rootView, id);
    if (actionNext == null) {
      throw missing(rootView, id);
    }
    return new FragmentOnboardingBinding((LinearLayout) rootView, vpOnboarding, tlOnboarding, actionNext);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
