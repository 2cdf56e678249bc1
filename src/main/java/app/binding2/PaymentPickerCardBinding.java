/*
 * Wraps one card of the payment picker list, built from R.layout.item_payment_picker_card under a
 * ConstraintLayout root. It holds five views: the delete and paymentType images, the divider, and
 * the paymentActive and paymentName texts. bind resolves them in that order and throws a
 * NullPointerException naming the first id it cannot find. A binding made by inflate or bind
 * always has all five fields non-null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/item_payment_picker_card.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class PaymentPickerCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView delete;

  /**
   * The divider is typed as plain View, so whatever kind of view carries that id is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView paymentActive;

  @NonNull
  public final AppCompatTextView paymentName;

  @NonNull
  public final ImageView paymentType;

  public PaymentPickerCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView delete,
      @NonNull View divider,
      @NonNull AppCompatTextView paymentActive,
      @NonNull AppCompatTextView paymentName,
      @NonNull ImageView paymentType) {
    this.rootView = rootView;
    this.delete = delete;
    this.divider = divider;
    this.paymentActive = paymentActive;
    this.paymentName = paymentName;
    this.paymentType = paymentType;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPickerCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here, so the returned view is the card itself. When attachToParent is
    // set, the card is added to parent just below.
    View root = inflater.inflate(R.layout.item_payment_picker_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentPickerCardBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.delete;
    ImageView delete = ViewBindings.findChildViewById(rootView, id);
    if (delete == null) {
      throw missing(rootView, id);
    }
    id = R.id.divider;
    View divider = ViewBindings.findChildViewById(rootView, id);
    if (divider == null) {
      throw missing(rootView, id);
    }
    id = R.id.paymentActive;
    // The lookup is generic, so a view with this id that is not an AppCompatTextView fails with a
    // ClassCastException at this assignment, not with the NullPointerException used for absent
    // views.
    AppCompatTextView paymentActive = ViewBindings.findChildViewById(rootView, id);
    if (paymentActive == null) {
      throw missing(rootView, id);
    }
    id = R.id.paymentName;
    AppCompatTextView paymentName = ViewBindings.findChildViewById(rootView, id);
    if (paymentName == null) {
      throw missing(rootView, id);
    }
    id = R.id.paymentType;
    ImageView paymentType = ViewBindings.findChildViewById(rootView, id);
    if (paymentType == null) {
      throw missing(rootView, id);
    }
    // The constructor receives the views in declaration order, which matches the lookup order
    // above.
    return new PaymentPickerCardBinding((ConstraintLayout) rootView, delete, divider, paymentActive, paymentName, paymentType);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
