/*
 * Gives typed access to a tariff-hour row's title text and dot view. inflate builds the layout
 * unattached and passes its root to bind. bind finds both children by id, throws a
 * NullPointerException naming the first one absent, and casts the root to LinearLayout.
 */
package binding;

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
 * View binding of res/layout/item_tariff_hour.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class ItemTariffHourBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final View dot;

  public ItemTariffHourBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title,
      @NonNull View dot) {
    this.rootView = rootView;
    this.title = title;
    this.dot = dot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTariffHourBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached still takes layout params from parent, and adding the root afterwards
    // keeps bind working on the row rather than on the parent that an attached inflate would
    // return; attachToParent true with a null parent fails.
    View root = inflater.inflate(R.layout.item_tariff_hour, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTariffHourBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw missing(rootView, id);
    }
    id = R.id.dot;
    View dot = ViewBindings.findChildViewById(rootView, id);
    if (dot == null) {
      throw missing(rootView, id);
    }
    return new ItemTariffHourBinding((LinearLayout) rootView, title, dot);
  }

  private static NullPointerException missing(View rootView, int id) {
    // The message carries the full resource name, in the form package:id/dot, rather than the bare
    // number.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
