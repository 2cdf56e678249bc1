/*
 * Wraps one payment history row whose LinearLayout root holds three TextViews: paymentName, amount
 * and paymentTime. inflate creates the row and hands it to bind, which resolves the three ids in
 * that order and throws at the first missing one. The public constructor lets a caller build a
 * binding from views it already holds, and that path skips bind's checks.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/payment_item.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class PaymentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView paymentName;

  @NonNull
  public final TextView amount;

  @NonNull
  public final TextView paymentTime;

  public PaymentItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView paymentName,
      @NonNull TextView amount,
      @NonNull TextView paymentTime) {
    this.rootView = rootView;
    this.paymentName = paymentName;
    this.amount = amount;
    this.paymentTime = paymentTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent false, parent may be null and serves only for layout params, or for none
    // when it is null.
    View root = inflater.inflate(R.layout.payment_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentItemBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.paymentName;
    // Because of the lookup order, a row missing both amount and paymentTime reports only amount.
    TextView paymentName = ViewBindings.findChildViewById(rootView, id);
    if (paymentName == null) {
      throw missing(rootView, id);
    }
    id = R.id.amount;
    TextView amount = ViewBindings.findChildViewById(rootView, id);
    if (amount == null) {
      throw missing(rootView, id);
    }
    id = R.id.paymentTime;
    TextView paymentTime = ViewBindings.findChildViewById(rootView, id);
    if (paymentTime == null) {
      throw missing(rootView, id);
    }
    // Every field is non-null once this line is reached, since each lookup above either succeeded
    // or threw.
    return new PaymentItemBinding((LinearLayout) rootView, paymentName, amount, paymentTime);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
