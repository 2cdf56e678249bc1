/*
 * Maps the final cancellation step's layout to fields. inflate builds it and passes the root to
 * bind, which finds the subtitle, the stay and confirm buttons and the progress bar by id and
 * wraps them with the ConstraintLayout root. Fragments read the final public fields; the instance
 * holds nothing else and never changes.
 */
package games.my.cloud.feature_plan_cancel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_plan_cancel_final.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentPlanCancelFinalBinding implements ViewBinding {
  /**
   * Private and typed as ConstraintLayout, so getRoot returns the layout's real root type without
   * a cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final Button actionStay;

  @NonNull
  public final Button actionCancelConfirm;

  @NonNull
  public final ProgressBar loading;

  public FragmentPlanCancelFinalBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView subtitle,
      @NonNull Button actionStay,
      @NonNull Button actionCancelConfirm,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.subtitle = subtitle;
    this.actionStay = actionStay;
    this.actionCancelConfirm = actionCancelConfirm;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanCancelFinalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind casts; addView
    // attaches it afterwards only when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_plan_cancel_final, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanCancelFinalBinding bind(@NonNull View rootView) {
    // Holds the id under lookup so that missing names the right one. The order is subtitle,
    // actionStay, actionCancelConfirm, loading, and the first absent view throws: a layout without
    // actionStay fails there, and loading is never looked up.
    int id;
    id = R.id.subtitle;
    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
    if (subtitle == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionStay;
    Button actionStay = ViewBindings.findChildViewById(rootView, id);
    if (actionStay == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionCancelConfirm;
    Button actionCancelConfirm = ViewBindings.findChildViewById(rootView, id);
    if (actionCancelConfirm == null) {
      throw missing(rootView, id);
    }
    id = R.id.loading;
    ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
    if (loading == null) {
      throw missing(rootView, id);
    }
    // If the root is not a ConstraintLayout, this cast throws ClassCastException.
    return new FragmentPlanCancelFinalBinding((ConstraintLayout) rootView, subtitle, actionStay, actionCancelConfirm, loading);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
