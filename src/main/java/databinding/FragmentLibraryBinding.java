/*
 * Gives typed access to the library screen's views. Of the seventeen looked-up views, five are
 * required, and bind throws on the first of those it cannot find. The other twelve are read
 * without a check and stay null when the inflated layout lacks them, so a layout without them
 * still binds. inflate builds the tree and hands its root to bind. The resulting object never
 * changes, so callers must check each nullable field before use.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_library.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentLibraryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @Nullable
  public final ImageView actionProfile;

  @Nullable
  public final ImageView actionSearch;

  @NonNull
  public final View appBarBottom;

  @NonNull
  public final RecyclerView broadcastList;

  /**
   * bind only finds this view; the binding itself sets no content on it.
   */
  @NonNull
  public final ComposeView discountComposeView;

  @NonNull
  public final RecyclerView gamesList;

  @Nullable
  public final AppCompatImageView login;

  @Nullable
  public final AppCompatTextView navLibrary;

  @Nullable
  public final AppCompatTextView navPlans;

  @Nullable
  public final AppCompatTextView navPromocode;

  @Nullable
  public final AppCompatTextView navSearch;

  @NonNull
  public final SwipeRefreshLayout pullToRefresh;

  @Nullable
  public final ImageView quality;

  @Nullable
  public final View tvAuthBg;

  @Nullable
  public final CircularProgressIndicator tvAuthLoader;

  @Nullable
  public final AppCompatTextView tvAuthMessage;

  @Nullable
  public final AppCompatTextView userId;

  public FragmentLibraryBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageView actionProfile,
      @Nullable ImageView actionSearch,
      @NonNull View appBarBottom,
      @NonNull RecyclerView broadcastList,
      @NonNull ComposeView discountComposeView,
      @NonNull RecyclerView gamesList,
      @Nullable AppCompatImageView login,
      @Nullable AppCompatTextView navLibrary,
      @Nullable AppCompatTextView navPlans,
      @Nullable AppCompatTextView navPromocode,
      @Nullable AppCompatTextView navSearch,
      @NonNull SwipeRefreshLayout pullToRefresh,
      @Nullable ImageView quality,
      @Nullable View tvAuthBg,
      @Nullable CircularProgressIndicator tvAuthLoader,
      @Nullable AppCompatTextView tvAuthMessage,
      @Nullable AppCompatTextView userId) {
    this.rootView = rootView;
    this.actionProfile = actionProfile;
    this.actionSearch = actionSearch;
    this.appBarBottom = appBarBottom;
    this.broadcastList = broadcastList;
    this.discountComposeView = discountComposeView;
    this.gamesList = gamesList;
    this.login = login;
    this.navLibrary = navLibrary;
    this.navPlans = navPlans;
    this.navPromocode = navPromocode;
    this.navSearch = navSearch;
    this.pullToRefresh = pullToRefresh;
    this.quality = quality;
    this.tvAuthBg = tvAuthBg;
    this.tvAuthLoader = tvAuthLoader;
    this.tvAuthMessage = tvAuthMessage;
    this.userId = userId;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing the parent with attach set to false gives the root layout params from it; addView
    // below attaches it only when asked and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryBinding bind(@NonNull View rootView) {
    int id;
    // Optional views are fetched straight into locals with their literal ids, leaving id
    // untouched, since no error is raised for them.
    ImageView actionProfile = ViewBindings.findChildViewById(rootView, R.id.actionProfile);
    ImageView actionSearch = ViewBindings.findChildViewById(rootView, R.id.actionSearch);
    id = R.id.appBarBottom;
    View appBarBottom = ViewBindings.findChildViewById(rootView, id);
    if (appBarBottom == null) {
      throw missing(rootView, id);
    }
    id = R.id.broadcastList;
    RecyclerView broadcastList = ViewBindings.findChildViewById(rootView, id);
    if (broadcastList == null) {
      throw missing(rootView, id);
    }
    id = R.id.discountComposeView;
    ComposeView discountComposeView = ViewBindings.findChildViewById(rootView, id);
    if (discountComposeView == null) {
      throw missing(rootView, id);
    }
    id = R.id.gamesList;
    RecyclerView gamesList = ViewBindings.findChildViewById(rootView, id);
    if (gamesList == null) {
      throw missing(rootView, id);
    }
    AppCompatImageView login = ViewBindings.findChildViewById(rootView, R.id.login);
    AppCompatTextView navLibrary = ViewBindings.findChildViewById(rootView, R.id.navLibrary);
    AppCompatTextView navPlans = ViewBindings.findChildViewById(rootView, R.id.navPlans);
    AppCompatTextView navPromocode = ViewBindings.findChildViewById(rootView, R.id.navPromocode);
    AppCompatTextView navSearch = ViewBindings.findChildViewById(rootView, R.id.navSearch);
    // id must be set again here, because the optional lookups above left it holding gamesList;
    // without this line, an absent pull-to-refresh would be reported under gamesList's name.
    id = R.id.pullToRefresh;
    SwipeRefreshLayout pullToRefresh = ViewBindings.findChildViewById(rootView, id);
    if (pullToRefresh == null) {
      throw missing(rootView, id);
    }
    ImageView quality = ViewBindings.findChildViewById(rootView, R.id.quality);
    View tvAuthBg = ViewBindings.findChildViewById(rootView, R.id.tvAuthBg);
    CircularProgressIndicator tvAuthLoader = ViewBindings.findChildViewById(rootView, R.id.tvAuthLoader);
    AppCompatTextView tvAuthMessage = ViewBindings.findChildViewById(rootView, R.id.tvAuthMessage);
    AppCompatTextView userId = ViewBindings.findChildViewById(rootView, R.id.userId);
    // Arguments must follow the constructor's order exactly. Several share a type, such as the
    // four adjacent AppCompatTextViews, so swapping two still compiles but binds the wrong views.
    // The cast also requires a ConstraintLayout root.
    return new FragmentLibraryBinding((ConstraintLayout) rootView, actionProfile, actionSearch, appBarBottom, broadcastList, discountComposeView, gamesList, login, navLibrary, navPlans, navPromocode, navSearch, pullToRefresh, quality, tvAuthBg, tvAuthLoader, tvAuthMessage, userId);
  }

  /**
   * Builds the exception from the id's resource name, such as package:id/gamesList, and returns it
   * so that bind can throw it.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
