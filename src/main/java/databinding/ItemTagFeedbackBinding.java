/*
 * Binds a row layout holding one CheckedTextView under a FrameLayout root, giving callers the
 * checkable text directly. inflate creates the row and hands it to bind. bind finds tagText among
 * the root's descendants or throws a NullPointerException naming its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/item_tag_feedback.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class ItemTagFeedbackBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final CheckedTextView tagText;

  public ItemTagFeedbackBinding(@NonNull FrameLayout rootView,
      @NonNull CheckedTextView tagText) {
    this.rootView = rootView;
    this.tagText = tagText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTagFeedbackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is false in the inflate call, so the row takes the parent's layout params without
    // being added yet; addView attaches it only when requested, and needs a non-null parent then.
    View root = inflater.inflate(R.layout.item_tag_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTagFeedbackBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.tagText;
    CheckedTextView tagText = ViewBindings.findChildViewById(rootView, id);
    if (tagText == null) {
      throw missing(rootView, id);
    }
    // The cast fails with ClassCastException if the layout's root is not a FrameLayout.
    return new ItemTagFeedbackBinding((FrameLayout) rootView, tagText);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
