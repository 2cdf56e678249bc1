/*
 * Gives typed access to the popup layout's title, message and positive button. inflate builds the
 * layout and passes its root to bind. bind finds each child by id and throws as soon as one is
 * missing, and the binding keeps the root for getRoot.
 */
package nl;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_popup.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentPopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView message;

  @NonNull
  public final Button positiveButton;

  public FragmentPopupBinding(@NonNull LinearLayout rootView,
      @NonNull TextView title,
      @NonNull TextView message,
      @NonNull Button positiveButton) {
    this.rootView = rootView;
    this.title = title;
    this.message = message;
    this.positiveButton = positiveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root instead of the parent,
    // which is what bind needs; the parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_popup, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopupBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    // The first missing view stops the bind, and views after it are not looked up.
    if (title == null) {
      throw missing(rootView, id);
    }
    id = R.id.message;
    TextView message = ViewBindings.findChildViewById(rootView, id);
    if (message == null) {
      throw missing(rootView, id);
    }
    id = R.id.positiveButton;
    Button positiveButton = ViewBindings.findChildViewById(rootView, id);
    if (positiveButton == null) {
      throw missing(rootView, id);
    }
    // A root that is not a LinearLayout throws ClassCastException here, even after all three views
    // were found.
    return new FragmentPopupBinding((LinearLayout) rootView, title, message, positiveButton);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
