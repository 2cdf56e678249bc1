/*
 * Wraps a payment card made of an ImageView paymentType and a TextView paymentName under a
 * ConstraintLayout root. inflate always creates a fresh view tree and hands it to bind. bind can
 * also be called alone on a view that was inflated elsewhere. Lookups run paymentType first, so a
 * layout lacking both views reports paymentType.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/payment_card.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class PaymentCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView paymentType;

  @NonNull
  public final TextView paymentName;

  public PaymentCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView paymentType,
      @NonNull TextView paymentName) {
    this.rootView = rootView;
    this.paymentType = paymentType;
    this.paymentName = paymentName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating detached and adding afterwards keeps the card as the returned view even when it is
    // attached.
    View root = inflater.inflate(R.layout.payment_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentCardBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.paymentType;
    ImageView paymentType = ViewBindings.findChildViewById(rootView, id);
    if (paymentType == null) {
      throw missing(rootView, id);
    }
    id = R.id.paymentName;
    TextView paymentName = ViewBindings.findChildViewById(rootView, id);
    if (paymentName == null) {
      throw missing(rootView, id);
    }
    // The root cast comes after the child checks, so a missing child is reported before a wrong
    // root type.
    return new PaymentCardBinding((ConstraintLayout) rootView, paymentType, paymentName);
  }

  private static NullPointerException missing(View rootView, int id) {
    // getResourceName yields package, type and entry, for example
    // "games.my.cloud.tv:id/paymentName". The exception is returned rather than thrown, and each
    // caller in bind throws it.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
