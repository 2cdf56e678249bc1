/*
 * Maps the cancellation reasons layout to a single field. inflate builds the layout and passes its
 * root to bind, which finds the reason list by id and wraps it with the LinearLayout root.
 */
package games.my.cloud.feature_plan_cancel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_plan_cancel_main.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentPlanCancelMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView reasonList;

  public FragmentPlanCancelMainBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView reasonList) {
    this.rootView = rootView;
    this.reasonList = reasonList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanCancelMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false makes inflate return the layout's own root, which bind needs to cast,
    // rather than parent; addView attaches it only on request.
    View root = inflater.inflate(R.layout.fragment_plan_cancel_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanCancelMainBinding bind(@NonNull View rootView) {
    int id;
    // This is the only required child. Without it, bind throws NullPointerException naming
    // id/reasonList; with it, the root must still be a LinearLayout for the cast below.
    id = R.id.reasonList;
    RecyclerView reasonList = ViewBindings.findChildViewById(rootView, id);
    if (reasonList == null) {
      throw missing(rootView, id);
    }
    return new FragmentPlanCancelMainBinding((LinearLayout) rootView, reasonList);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
