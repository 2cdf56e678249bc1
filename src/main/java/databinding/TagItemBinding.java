/*
 * Binds a row layout holding one text view, tagTv, under a FrameLayout root. inflate creates the
 * row and bind resolves tagTv or throws, so every returned binding has a non-null tagTv.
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
 * View binding of res/layout/tag_item.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class TagItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tagTv;

  public TagItemBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tagTv) {
    this.rootView = rootView;
    this.tagTv = tagTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToParent true, parent must be non-null, because addView is called on it directly;
    // with false, parent may be null and only affects the root's layout params.
    View root = inflater.inflate(R.layout.tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TagItemBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.tagTv;
    TextView tagTv = ViewBindings.findChildViewById(rootView, id);
    if (tagTv == null) {
      throw missing(rootView, id);
    }
    // The root must be a FrameLayout for this cast to succeed.
    return new TagItemBinding((FrameLayout) rootView, tagTv);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
