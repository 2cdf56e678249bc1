/*
 * Binds the back-to-hour layout: a LinearLayout root holding a confirm button and a cancel button.
 * inflate creates the tree and passes its root to bind. bind finds each button by id in a fixed
 * order, confirm then cancel, and throws the NullPointerException built by missing for the first
 * id it can't find.
 */
package games.my.cloud.feature_tariff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_back_to_hour.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentBackToHourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionConfirm;

  @NonNull
  public final Button actionCancel;

  public FragmentBackToHourBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionConfirm,
      @NonNull Button actionCancel) {
    this.rootView = rootView;
    this.actionConfirm = actionConfirm;
    this.actionCancel = actionCancel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBackToHourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating without attaching keeps the returned view the layout's root; with attachToRoot
    // true LayoutInflater would return parent, and bind would search the wrong tree.
    View root = inflater.inflate(R.layout.fragment_back_to_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBackToHourBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.actionConfirm;
    Button actionConfirm = ViewBindings.findChildViewById(rootView, id);
    if (actionConfirm == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionCancel;
    Button actionCancel = ViewBindings.findChildViewById(rootView, id);
    if (actionCancel == null) {
      throw missing(rootView, id);
    }
    return new FragmentBackToHourBinding((LinearLayout) rootView, actionConfirm, actionCancel);
  }

  /**
   * The message carries the id's resource name, so a failed bind says which view was absent.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
