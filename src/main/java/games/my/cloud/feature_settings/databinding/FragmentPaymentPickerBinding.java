/*
 * Holds typed references to the payment picker layout's views: two text views, a RecyclerView, two
 * buttons and a ConstraintLayout Group. inflate builds the tree from
 * R.layout.fragment_payment_picker and passes the root to bind. bind finds all six children by id
 * and fails on the first absent one. Every field is therefore non-null once an instance exists,
 * and the instance keeps no other state.
 */
package games.my.cloud.feature_settings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_payment_picker.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentPaymentPickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final RecyclerView launchers;

  @NonNull
  public final Button btnFirst;

  @NonNull
  public final Button btnSecond;

  /**
   * A ConstraintLayout Group changes the visibility of all the views it references together, so
   * toggling it shows or hides that whole set as a unit rather than one view.
   */
  @NonNull
  public final Group groupDelete;

  public FragmentPaymentPickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView title,
      @NonNull TextView description,
      @NonNull RecyclerView launchers,
      @NonNull Button btnFirst,
      @NonNull Button btnSecond,
      @NonNull Group groupDelete) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.launchers = launchers;
    this.btnFirst = btnFirst;
    this.btnSecond = btnSecond;
    this.groupDelete = groupDelete;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Calling with attachToParent true and a null parent fails at addView. inflate itself always
    // leaves the root detached, so the root is attached at most once.
    View root = inflater.inflate(R.layout.fragment_payment_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the children in declaration order. The shared id variable holds the id of the lookup
   * in progress, so if btnSecond is absent, the exception names btnSecond even though title,
   * description, launchers and btnFirst were found.
   */
  @NonNull
  public static FragmentPaymentPickerBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw missing(rootView, id);
    }
    id = R.id.description;
    TextView description = ViewBindings.findChildViewById(rootView, id);
    if (description == null) {
      throw missing(rootView, id);
    }
    id = R.id.launchers;
    RecyclerView launchers = ViewBindings.findChildViewById(rootView, id);
    if (launchers == null) {
      throw missing(rootView, id);
    }
    id = R.id.btnFirst;
    Button btnFirst = ViewBindings.findChildViewById(rootView, id);
    if (btnFirst == null) {
      throw missing(rootView, id);
    }
    id = R.id.btnSecond;
    Button btnSecond = ViewBindings.findChildViewById(rootView, id);
    if (btnSecond == null) {
      throw missing(rootView, id);
    }
    id = R.id.groupDelete;
    Group groupDelete = ViewBindings.findChildViewById(rootView, id);
    if (groupDelete == null) {
      throw missing(rootView, id);
    }
    // The root must be a ConstraintLayout; the cast is the last step, after every child lookup has
    // passed.
    return new FragmentPaymentPickerBinding((ConstraintLayout) rootView, title, description, launchers, btnFirst, btnSecond, groupDelete);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
