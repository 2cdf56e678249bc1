/*
 * Wraps one details entry: a title and a value TextView inside a LinearLayout root. inflate
 * creates the tree from R.layout.payment_details and passes it to bind, which checks title and
 * then value. Each check throws a NullPointerException naming the first id it cannot find.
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
 * View binding of res/layout/payment_details.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class PaymentDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView value;

  public PaymentDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title,
      @NonNull TextView value) {
    this.rootView = rootView;
    this.title = title;
    this.value = value;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Detached inflation makes the returned view the LinearLayout itself, whatever attachToParent
    // says.
    View root = inflater.inflate(R.layout.payment_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaymentDetailsBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.title;
    // findChildViewById searches only below the given root. The ids title and value, which other
    // layouts here reuse, therefore resolve within this entry alone.
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw missing(rootView, id);
    }
    id = R.id.value;
    TextView value = ViewBindings.findChildViewById(rootView, id);
    if (value == null) {
      throw missing(rootView, id);
    }
    // A root of another type fails here with a ClassCastException.
    return new PaymentDetailsBinding((LinearLayout) rootView, title, value);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
