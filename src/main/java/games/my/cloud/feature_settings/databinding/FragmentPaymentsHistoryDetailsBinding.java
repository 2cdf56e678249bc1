/*
 * Holds typed references to the payment details screen: a back control and a RecyclerView of items
 * under a LinearLayout root. inflate builds the tree from
 * R.layout.fragment_payments_history_details, and bind finds both children. bind throws a
 * NullPointerException naming the first absent one, so neither field is ever null.
 */
package games.my.cloud.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_payments_history_details.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentPaymentsHistoryDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final RecyclerView itemsList;

  public FragmentPaymentsHistoryDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView navBack,
      @NonNull RecyclerView itemsList) {
    this.rootView = rootView;
    this.navBack = navBack;
    this.itemsList = itemsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentsHistoryDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // inflate leaves the root detached; attachToParent true needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_payments_history_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * navBack is checked before itemsList, so a layout missing both reports navBack.
   */
  @NonNull
  public static FragmentPaymentsHistoryDetailsBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.navBack;
    ImageView navBack = ViewBindings.findChildViewById(rootView, id);
    if (navBack == null) {
      throw missing(rootView, id);
    }
    id = R.id.itemsList;
    RecyclerView itemsList = ViewBindings.findChildViewById(rootView, id);
    if (itemsList == null) {
      throw missing(rootView, id);
    }
    // Throws ClassCastException if the root is not a LinearLayout.
    return new FragmentPaymentsHistoryDetailsBinding((LinearLayout) rootView, navBack, itemsList);
  }

  /**
   * Resolves the id to its resource name for the message; the id must exist in the app's resources
   * for getResourceName to succeed.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
