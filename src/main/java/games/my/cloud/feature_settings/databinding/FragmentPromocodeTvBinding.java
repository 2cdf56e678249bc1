/*
 * Holds typed references to the TV promo code screen layout: four navigation text views, a login
 * image, a user id text view and a ComposeView for the content. inflate builds the tree from
 * R.layout.fragment_promocode_tv and passes its root to bind. bind resolves all seven children by
 * id, fails on the first absent one, and wraps them with the ConstraintLayout root. Every field is
 * non-null in any built instance, and the binding keeps no state besides these references.
 */
package games.my.cloud.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_promocode_tv.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentPromocodeTvBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView navLibrary;

  @NonNull
  public final TextView navSearch;

  @NonNull
  public final TextView navPromocode;

  @NonNull
  public final TextView navSettings;

  @NonNull
  public final ImageView login;

  @NonNull
  public final TextView userId;

  /**
   * A ComposeView hosts Jetpack Compose content inside this view tree, and it shows nothing until
   * a caller sets its content.
   */
  @NonNull
  public final ComposeView contentComposeView;

  public FragmentPromocodeTvBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView navLibrary,
      @NonNull TextView navSearch,
      @NonNull TextView navPromocode,
      @NonNull TextView navSettings,
      @NonNull ImageView login,
      @NonNull TextView userId,
      @NonNull ComposeView contentComposeView) {
    this.rootView = rootView;
    this.navLibrary = navLibrary;
    this.navSearch = navSearch;
    this.navPromocode = navPromocode;
    this.navSettings = navSettings;
    this.login = login;
    this.userId = userId;
    this.contentComposeView = contentComposeView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPromocodeTvBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // parent is given only for layout parameters; attaching is left to the addView below, which
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_promocode_tv, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the four navigation views first, then login, userId and contentComposeView. The reused
   * id variable makes missing name the view that failed, so a layout lacking userId throws naming
   * userId after five successful lookups.
   */
  @NonNull
  public static FragmentPromocodeTvBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.navLibrary;
    TextView navLibrary = ViewBindings.findChildViewById(rootView, id);
    if (navLibrary == null) {
      throw missing(rootView, id);
    }
    id = R.id.navSearch;
    TextView navSearch = ViewBindings.findChildViewById(rootView, id);
    if (navSearch == null) {
      throw missing(rootView, id);
    }
    id = R.id.navPromocode;
    TextView navPromocode = ViewBindings.findChildViewById(rootView, id);
    if (navPromocode == null) {
      throw missing(rootView, id);
    }
    id = R.id.navSettings;
    TextView navSettings = ViewBindings.findChildViewById(rootView, id);
    if (navSettings == null) {
      throw missing(rootView, id);
    }
    id = R.id.login;
    ImageView login = ViewBindings.findChildViewById(rootView, id);
    if (login == null) {
      throw missing(rootView, id);
    }
    id = R.id.userId;
    TextView userId = ViewBindings.findChildViewById(rootView, id);
    if (userId == null) {
      throw missing(rootView, id);
    }
    id = R.id.contentComposeView;
    ComposeView contentComposeView = ViewBindings.findChildViewById(rootView, id);
    if (contentComposeView == null) {
      throw missing(rootView, id);
    }
    // The ClassCastException for a root that is not a ConstraintLayout comes only after all seven
    // lookups pass.
    return new FragmentPromocodeTvBinding((ConstraintLayout) rootView, navLibrary, navSearch, navPromocode, navSettings, login, userId, contentComposeView);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
