/*
 * Wraps the feedback success layout, a LinearLayout root with one required TextView. bind finds
 * that view and throws a NullPointerException naming the id when it is absent, and inflate builds
 * the tree and then calls bind.
 */
package games.my.cloud.feature_feedback.databinding;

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
 * View binding of res/layout/fragment_feedback_success.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentFeedbackSuccessBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView successTitle;

  public FragmentFeedbackSuccessBinding(@NonNull LinearLayout rootView,
      @NonNull TextView successTitle) {
    this.rootView = rootView;
    this.successTitle = successTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the parent only lends layout params; with attachToParent true the
    // view is added to a parent that must not be null.
    View root = inflater.inflate(R.layout.fragment_feedback_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackSuccessBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.successTitle;
    // The lookup covers descendants only, so a root that itself carries the successTitle id does
    // not count.
    TextView successTitle = ViewBindings.findChildViewById(rootView, id);
    if (successTitle == null) {
      throw missing(rootView, id);
    }
    return new FragmentFeedbackSuccessBinding((LinearLayout) rootView, successTitle);
  }

  private static NullPointerException missing(View rootView, int id) {
    // getResourceName turns the id into its package:type/entry name for the message.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
