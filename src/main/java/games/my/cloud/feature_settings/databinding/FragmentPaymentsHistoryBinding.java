/*
 * Holds typed references to the payments history layout: three required views for the list and its
 * empty state, plus two optional ones. bind first finds the two optional views without checking
 * them, then the required ones, throwing for the first required view that is absent. The optional
 * fields stay null when the inflated layout lacks them. inflate builds the tree from
 * R.layout.fragment_payments_history and defers to bind.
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
 * View binding of res/layout/fragment_payments_history.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentPaymentsHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * May be null, because bind stores whatever the lookup returns; callers must check it before
   * use, and the same holds for selectedBg.
   */
  @Nullable
  public final ImageView navBack;

  @Nullable
  public final View selectedBg;

  @NonNull
  public final ImageView emptyImage;

  @NonNull
  public final TextView emptyTitle;

  @NonNull
  public final RecyclerView sessionsList;

  public FragmentPaymentsHistoryBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageView navBack,
      @Nullable View selectedBg,
      @NonNull ImageView emptyImage,
      @NonNull TextView emptyTitle,
      @NonNull RecyclerView sessionsList) {
    this.rootView = rootView;
    this.navBack = navBack;
    this.selectedBg = selectedBg;
    this.emptyImage = emptyImage;
    this.emptyTitle = emptyTitle;
    this.sessionsList = sessionsList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentsHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false keeps the root detached while giving it layout
    // parameters based on parent. addView then attaches it only on request, and needs a non-null
    // parent to do so.
    View root = inflater.inflate(R.layout.fragment_payments_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentsHistoryBinding bind(@NonNull View rootView) {
    int id;
    // These two lookups skip the id variable and the null check, so their absence is allowed and
    // never reaches missing.
    ImageView navBack = ViewBindings.findChildViewById(rootView, R.id.navBack);
    View selectedBg = ViewBindings.findChildViewById(rootView, R.id.selectedBg);
    id = R.id.emptyImage;
    ImageView emptyImage = ViewBindings.findChildViewById(rootView, id);
    if (emptyImage == null) {
      throw missing(rootView, id);
    }
    id = R.id.emptyTitle;
    TextView emptyTitle = ViewBindings.findChildViewById(rootView, id);
    if (emptyTitle == null) {
      throw missing(rootView, id);
    }
    id = R.id.sessionsList;
    RecyclerView sessionsList = ViewBindings.findChildViewById(rootView, id);
    if (sessionsList == null) {
      throw missing(rootView, id);
    }
    // Casts the root to ConstraintLayout after all lookups; null optional views pass straight into
    // the constructor.
    return new FragmentPaymentsHistoryBinding((ConstraintLayout) rootView, navBack, selectedBg, emptyImage, emptyTitle, sessionsList);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
