package games.my.cloud.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_settings_main.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentSettingsMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as a plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View appBarFake;

  @NonNull
  public final TextView title;

  @NonNull
  public final ComposeView offerwallBanner;

  @NonNull
  public final RecyclerView settingsList;

  @NonNull
  public final TextView copyright;

  /**
   * Null when the inflated layout has no settingSection; callers must check it before use.
   */
  @Nullable
  public final FrameLayout settingSection;

  public FragmentSettingsMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull View appBarFake,
      @NonNull TextView title,
      @NonNull ComposeView offerwallBanner,
      @NonNull RecyclerView settingsList,
      @NonNull TextView copyright,
      @Nullable FrameLayout settingSection) {
    this.rootView = rootView;
    this.appBarFake = appBarFake;
    this.title = title;
    this.offerwallBanner = offerwallBanner;
    this.settingsList = settingsList;
    this.copyright = copyright;
    this.settingSection = settingSection;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The root stays detached after inflate; addView attaches it only on request and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_settings_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsMainBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.appBarFake;
    View appBarFake = ViewBindings.findChildViewById(rootView, id);
    if (appBarFake == null) {
      throw missing(rootView, id);
    }
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw missing(rootView, id);
    }
    id = R.id.offerwallBanner;
    ComposeView offerwallBanner = ViewBindings.findChildViewById(rootView, id);
    if (offerwallBanner == null) {
      throw missing(rootView, id);
    }
    id = R.id.settingsList;
    RecyclerView settingsList = ViewBindings.findChildViewById(rootView, id);
    if (settingsList == null) {
      throw missing(rootView, id);
    }
    id = R.id.copyright;
    TextView copyright = ViewBindings.findChildViewById(rootView, id);
    if (copyright == null) {
      throw missing(rootView, id);
    }
    // Looked up after the required views and without a check, so a missing settingSection never
    // throws and reaches the constructor as null.
    FrameLayout settingSection = ViewBindings.findChildViewById(rootView, R.id.settingSection);
    // Cast to ConstraintLayout last; any other root type throws ClassCastException.
    return new FragmentSettingsMainBinding((ConstraintLayout) rootView, appBarFake, title, offerwallBanner, settingsList, copyright, settingSection);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
