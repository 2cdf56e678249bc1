/*
 * Holds typed references to the views of the filter screen layout so callers need no repeated id
 * lookups. inflate builds the view tree from R.layout.fragment_filter and hands the root to bind.
 * bind resolves twelve child views by id and stores them, with the root, in one immutable
 * instance. All twelve children are required, and bind fails on the first one it cannot find, so
 * an instance never holds a null view. The instance keeps no state beyond these final references.
 */
package games.my.cloud.feature_search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_filter.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentFilterBinding implements ViewBinding {
  /**
   * The layout's top-level view, returned by getRoot; bind casts the given root to LinearLayout,
   * so it must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView actionVoice;

  @NonNull
  public final Button actionLogin;

  @NonNull
  public final Button actionPlans;

  @NonNull
  public final Button actionFilters;

  @NonNull
  public final RecyclerView filterList;

  @NonNull
  public final Button actionApply;

  @NonNull
  public final Button actionClear;

  @NonNull
  public final ProgressBar searching;

  @NonNull
  public final RecyclerView recommendationsList;

  @NonNull
  public final RecyclerView gamesList;

  /**
   * Stores the given views as they are, with no lookup or check. A caller that uses it directly
   * instead of bind must pass views from the same tree itself.
   */
  public FragmentFilterBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView navBack,
      @NonNull EditText searchInput,
      @NonNull ImageView actionVoice,
      @NonNull Button actionLogin,
      @NonNull Button actionPlans,
      @NonNull Button actionFilters,
      @NonNull RecyclerView filterList,
      @NonNull Button actionApply,
      @NonNull Button actionClear,
      @NonNull ProgressBar searching,
      @NonNull RecyclerView recommendationsList,
      @NonNull RecyclerView gamesList) {
    this.rootView = rootView;
    this.navBack = navBack;
    this.searchInput = searchInput;
    this.actionVoice = actionVoice;
    this.actionLogin = actionLogin;
    this.actionPlans = actionPlans;
    this.actionFilters = actionFilters;
    this.filterList = filterList;
    this.actionApply = actionApply;
    this.actionClear = actionClear;
    this.searching = searching;
    this.recommendationsList = recommendationsList;
    this.gamesList = gamesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout and binds it. parent goes to inflate so the root gets layout parameters
   * built for that parent, but with attach set to false. Attaching happens afterwards through
   * addView, and only when attachToParent is true, which then requires a non-null parent.
   */
  @NonNull
  public static FragmentFilterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_filter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child of rootView by id, in the order the fields are declared, then
   * builds the binding. The single id variable is reassigned before every lookup, so when a lookup
   * returns null, missing reports the id that failed. For example, a layout without
   * R.id.filterList gets past the first six lookups and then throws naming filterList's resource.
   */
  @NonNull
  public static FragmentFilterBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.navBack;
    ImageView navBack = ViewBindings.findChildViewById(rootView, id);
    if (navBack == null) {
      throw missing(rootView, id);
    }
    id = R.id.searchInput;
    EditText searchInput = ViewBindings.findChildViewById(rootView, id);
    if (searchInput == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionVoice;
    ImageView actionVoice = ViewBindings.findChildViewById(rootView, id);
    if (actionVoice == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionLogin;
    Button actionLogin = ViewBindings.findChildViewById(rootView, id);
    if (actionLogin == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionPlans;
    Button actionPlans = ViewBindings.findChildViewById(rootView, id);
    if (actionPlans == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionFilters;
    Button actionFilters = ViewBindings.findChildViewById(rootView, id);
    if (actionFilters == null) {
      throw missing(rootView, id);
    }
    id = R.id.filterList;
    RecyclerView filterList = ViewBindings.findChildViewById(rootView, id);
    if (filterList == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionApply;
    Button actionApply = ViewBindings.findChildViewById(rootView, id);
    if (actionApply == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionClear;
    Button actionClear = ViewBindings.findChildViewById(rootView, id);
    if (actionClear == null) {
      throw missing(rootView, id);
    }
    id = R.id.searching;
    ProgressBar searching = ViewBindings.findChildViewById(rootView, id);
    if (searching == null) {
      throw missing(rootView, id);
    }
    id = R.id.recommendationsList;
    RecyclerView recommendationsList = ViewBindings.findChildViewById(rootView, id);
    if (recommendationsList == null) {
      throw missing(rootView, id);
    }
    id = R.id.gamesList;
    RecyclerView gamesList = ViewBindings.findChildViewById(rootView, id);
    if (gamesList == null) {
      throw missing(rootView, id);
    }
    // The cast throws ClassCastException if rootView is not a LinearLayout, and that check comes
    // only after all twelve lookups have succeeded.
    return new FragmentFilterBinding((LinearLayout) rootView, navBack, searchInput, actionVoice, actionLogin, actionPlans, actionFilters, filterList, actionApply, actionClear, searching, recommendationsList, gamesList);
  }

  /**
   * Builds the error instead of throwing it, so each call site reads throw missing(...). The
   * message carries the full resource name from getResourceName, in the form package:id/name,
   * rather than the raw integer.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
