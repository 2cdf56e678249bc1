/*
 * Binds a row layout whose only looked-up child is a text view named tag, under a FrameLayout
 * root. inflate creates the row and passes it to bind, which throws if the text view is absent, so
 * tag is never null on a returned binding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/item_cancel_feedback.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class ItemCancelFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tag;

  public ItemCancelFeedbackBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tag) {
    this.rootView = rootView;
    this.tag = tag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCancelFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent supplies layout params only; the row is added to it here just when attachToParent
    // is true, so with false the caller attaches the row itself.
    View root = inflater.inflate(R.layout.item_cancel_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCancelFeedbackBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.tag;
    TextView tag = ViewBindings.findChildViewById(rootView, id);
    if (tag == null) {
      throw missing(rootView, id);
    }
    // Casts the root, so the layout's top view must be a FrameLayout or this throws
    // ClassCastException.
    return new ItemCancelFeedbackBinding((FrameLayout) rootView, tag);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
