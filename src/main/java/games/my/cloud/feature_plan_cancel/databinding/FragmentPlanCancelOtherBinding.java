/*
 * Maps the fragment_plan_cancel_other layout to fields: two texts, two input fields, a send button
 * and a progress bar. inflate builds the layout and gives its root to bind, which finds the six
 * views by id and wraps them with the ConstraintLayout root. Callers reach the inputs through the
 * final public fields, and the binding never swaps a view.
 */
package games.my.cloud.feature_plan_cancel.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_plan_cancel_other.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentPlanCancelOtherBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView header;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final EditText message;

  @NonNull
  public final EditText email;

  @NonNull
  public final Button actionSend;

  @NonNull
  public final ProgressBar loading;

  /**
   * Stores all six views and the root without checking them; bind is where presence is verified.
   */
  public FragmentPlanCancelOtherBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView header,
      @NonNull TextView subtitle,
      @NonNull EditText message,
      @NonNull EditText email,
      @NonNull Button actionSend,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.header = header;
    this.subtitle = subtitle;
    this.message = message;
    this.email = email;
    this.actionSend = actionSend;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlanCancelOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot false returns the layout root for bind to cast; parent only lends layout
    // params, and addView attaches the root when requested.
    View root = inflater.inflate(R.layout.fragment_plan_cancel_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlanCancelOtherBinding bind(@NonNull View rootView) {
    // Reused for all six lookups so that missing names the failing id. The order is header,
    // subtitle, message, email, actionSend, loading: a layout with every view but email throws for
    // id/email and never reaches actionSend or loading.
    int id;
    id = R.id.header;
    TextView header = ViewBindings.findChildViewById(rootView, id);
    if (header == null) {
      throw missing(rootView, id);
    }
    id = R.id.subtitle;
    TextView subtitle = ViewBindings.findChildViewById(rootView, id);
    if (subtitle == null) {
      throw missing(rootView, id);
    }
    id = R.id.message;
    EditText message = ViewBindings.findChildViewById(rootView, id);
    if (message == null) {
      throw missing(rootView, id);
    }
    id = R.id.email;
    EditText email = ViewBindings.findChildViewById(rootView, id);
    if (email == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionSend;
    Button actionSend = ViewBindings.findChildViewById(rootView, id);
    if (actionSend == null) {
      throw missing(rootView, id);
    }
    id = R.id.loading;
    ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
    if (loading == null) {
      throw missing(rootView, id);
    }
    return new FragmentPlanCancelOtherBinding((ConstraintLayout) rootView, header, subtitle, message, email, actionSend, loading);
  }

  /**
   * Returns the exception rather than throwing it, so that bind can throw it. getResourceName
   * turns the int id into its package:type/name string for the message.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
