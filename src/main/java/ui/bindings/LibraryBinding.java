/*
 * Holds the views of the library screen's layout, found by ID under one ConstraintLayout root.
 * inflate creates the layout unattached, optionally adds it to the parent, and passes it to bind.
 * bind looks each ID up in turn and throws on the first of seven required views that is absent:
 * the retry button, the lists and the refresh layouts. It leaves the other eighteen views null
 * when they are absent, and the constructor only stores what bind found.
 */
package ui.bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_library.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class LibraryBinding implements ViewBinding {
  /**
   * Private; callers reach it through getRoot, which the ViewBinding interface requires.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Each nullable field is null when the inflated layout has no view with its ID, so callers check
   * before use.
   */
  @Nullable
  public final TextView titleText;

  @Nullable
  public final ImageView authIcon;

  @Nullable
  public final TextView authText;

  @Nullable
  public final TextView authDescription;

  @Nullable
  public final Button searchButton;

  @Nullable
  public final Button geoFrozenButton;

  @Nullable
  public final Button planButton;

  @Nullable
  public final Button plansButton;

  @Nullable
  public final Button loginButton;

  @Nullable
  public final Button supportButton;

  @Nullable
  public final Button settingsButton;

  @Nullable
  public final Button profileButton;

  @Nullable
  public final ImageView serverLoadIcon;

  /**
   * Typed only as View, so callers cast it if they need a narrower type.
   */
  @Nullable
  public final View loadingView;

  @Nullable
  public final ProgressBar progressIndicator;

  @Nullable
  public final TextView loadingText;

  /**
   * The only required button; bind throws before construction if it is missing, so a binding built
   * by bind always has it.
   */
  @NonNull
  public final Button payRetry;

  /**
   * A Compose host; bind leaves it null when absent, even though required views surround it in
   * lookup order.
   */
  @Nullable
  public final ComposeView discountComposeView;

  /**
   * This and the five fields after it are required by bind, so code can use them without null
   * checks when the binding comes from bind.
   */
  @NonNull
  public final RecyclerView broadcastsRecyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView categoriesRecyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView categoryList;

  @NonNull
  public final RecyclerView gamesList;

  @Nullable
  public final AppCompatTextView navLibrary;

  /**
   * Stores the arguments as given without checking them; nullness is enforced only in bind, so a
   * direct caller must supply the required views itself.
   */
  public LibraryBinding(@NonNull ConstraintLayout rootView,
      @Nullable TextView titleText,
      @Nullable ImageView authIcon,
      @Nullable TextView authText,
      @Nullable TextView authDescription,
      @Nullable Button searchButton,
      @Nullable Button geoFrozenButton,
      @Nullable Button planButton,
      @Nullable Button plansButton,
      @Nullable Button loginButton,
      @Nullable Button supportButton,
      @Nullable Button settingsButton,
      @Nullable Button profileButton,
      @Nullable ImageView serverLoadIcon,
      @Nullable View loadingView,
      @Nullable ProgressBar progressIndicator,
      @Nullable TextView loadingText,
      @NonNull Button payRetry,
      @Nullable ComposeView discountComposeView,
      @NonNull RecyclerView broadcastsRecyclerView,
      @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull RecyclerView categoriesRecyclerView,
      @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull RecyclerView categoryList,
      @NonNull RecyclerView gamesList,
      @Nullable AppCompatTextView navLibrary) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.authIcon = authIcon;
    this.authText = authText;
    this.authDescription = authDescription;
    this.searchButton = searchButton;
    this.geoFrozenButton = geoFrozenButton;
    this.planButton = planButton;
    this.plansButton = plansButton;
    this.loginButton = loginButton;
    this.supportButton = supportButton;
    this.settingsButton = settingsButton;
    this.profileButton = profileButton;
    this.serverLoadIcon = serverLoadIcon;
    this.loadingView = loadingView;
    this.progressIndicator = progressIndicator;
    this.loadingText = loadingText;
    this.payRetry = payRetry;
    this.discountComposeView = discountComposeView;
    this.broadcastsRecyclerView = broadcastsRecyclerView;
    this.swipeRefresh = swipeRefresh;
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.refreshLayout = refreshLayout;
    this.categoryList = categoryList;
    this.gamesList = gamesList;
    this.navLibrary = navLibrary;
  }

  /**
   * Returns the root that bind cast, never the parent passed to inflate.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LibraryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attach false, the new root is returned rather than the parent, so bind searches this
    // screen's tree; a null parent with attachToParent true throws a NullPointerException.
    View root = inflater.inflate(R.layout.fragment_library, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so when a required view is missing the exception comes
    // with the root already attached to parent.
    return bind(root);
  }

  @NonNull
  public static LibraryBinding bind(@NonNull View rootView) {
    // Holds the required ID being looked up so missing can name it in the exception.
    int id;
    // Optional lookups: findChildViewById returns null when the ID is absent, and that null is
    // stored as is.
    TextView titleText = ViewBindings.findChildViewById(rootView, R.id.titleText);
    ImageView authIcon = ViewBindings.findChildViewById(rootView, R.id.authIcon);
    TextView authText = ViewBindings.findChildViewById(rootView, R.id.authText);
    TextView authDescription = ViewBindings.findChildViewById(rootView, R.id.authDescription);
    Button searchButton = ViewBindings.findChildViewById(rootView, R.id.searchButton);
    Button geoFrozenButton = ViewBindings.findChildViewById(rootView, R.id.geoFrozenButton);
    Button planButton = ViewBindings.findChildViewById(rootView, R.id.planButton);
    Button plansButton = ViewBindings.findChildViewById(rootView, R.id.plansButton);
    Button loginButton = ViewBindings.findChildViewById(rootView, R.id.loginButton);
    Button supportButton = ViewBindings.findChildViewById(rootView, R.id.supportButton);
    Button settingsButton = ViewBindings.findChildViewById(rootView, R.id.settingsButton);
    Button profileButton = ViewBindings.findChildViewById(rootView, R.id.profileButton);
    ImageView serverLoadIcon = ViewBindings.findChildViewById(rootView, R.id.serverLoadIcon);
    View loadingView = ViewBindings.findChildViewById(rootView, R.id.loadingView);
    ProgressBar progressIndicator = ViewBindings.findChildViewById(rootView, R.id.progressIndicator);
    TextView loadingText = ViewBindings.findChildViewById(rootView, R.id.loadingText);
    // Required views are checked in lookup order; the first missing one aborts bind, so later
    // lookups never run.
    id = R.id.payRetry;
    Button payRetry = ViewBindings.findChildViewById(rootView, id);
    if (payRetry == null) {
      throw missing(rootView, id);
    }
    ComposeView discountComposeView = ViewBindings.findChildViewById(rootView, R.id.discountComposeView);
    // Example: if payRetry is present but broadcastsRecyclerView is absent, id equals
    // R.id.broadcastsRecyclerView when missing is called, and the exception names that ID.
    id = R.id.broadcastsRecyclerView;
    RecyclerView broadcastsRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (broadcastsRecyclerView == null) {
      throw missing(rootView, id);
    }
    id = R.id.swipeRefresh;
    SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
    if (swipeRefresh == null) {
      throw missing(rootView, id);
    }
    id = R.id.categoriesRecyclerView;
    RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (categoriesRecyclerView == null) {
      throw missing(rootView, id);
    }
    id = R.id.refreshLayout;
    SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
    if (refreshLayout == null) {
      throw missing(rootView, id);
    }
    id = R.id.categoryList;
    RecyclerView categoryList = ViewBindings.findChildViewById(rootView, id);
    if (categoryList == null) {
      throw missing(rootView, id);
    }
    id = R.id.gamesList;
    RecyclerView gamesList = ViewBindings.findChildViewById(rootView, id);
    if (gamesList == null) {
      throw missing(rootView, id);
    }
    // Optional, and read only after all required checks have passed.
    AppCompatTextView navLibrary = ViewBindings.findChildViewById(rootView, R.id.navLibrary);
    // Arguments follow the constructor's parameter order exactly; the cast throws
    // ClassCastException if the root is not a ConstraintLayout.
    return new LibraryBinding((ConstraintLayout) rootView, titleText, authIcon, authText, authDescription, searchButton, geoFrozenButton, planButton, plansButton, loginButton, supportButton, settingsButton, profileButton, serverLoadIcon, loadingView, progressIndicator, loadingText, payRetry, discountComposeView, broadcastsRecyclerView, swipeRefresh, categoriesRecyclerView, refreshLayout, categoryList, gamesList, navLibrary);
  }

  private static NullPointerException missing(View rootView, int id) {
    // The message is "Missing required view with ID: " followed by the package:type/name form of
    // the ID.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
