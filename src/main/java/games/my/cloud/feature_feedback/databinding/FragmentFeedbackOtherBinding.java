/*
 * Wraps the feedback free-text layout. inflate builds the view tree, and bind finds the EditText
 * and the actionSend Button below the LinearLayout root, throwing when either is absent. The views
 * found are kept in final fields, so one binding serves for the life of its view.
 */
package games.my.cloud.feature_feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_feedback_other.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentFeedbackOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText text;

  @NonNull
  public final Button actionSend;

  public FragmentFeedbackOtherBinding(@NonNull LinearLayout rootView,
      @NonNull EditText text,
      @NonNull Button actionSend) {
    this.rootView = rootView;
    this.text = text;
    this.actionSend = actionSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeedbackOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params; the view is added
    // afterwards when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feedback_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackOtherBinding bind(@NonNull View rootView) {
    // id holds the resource currently being looked up, so missing can name the one that failed.
    int id;
    id = R.id.text;
    // findChildViewById searches the root's descendants, not the root itself.
    EditText text = ViewBindings.findChildViewById(rootView, id);
    if (text == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionSend;
    Button actionSend = ViewBindings.findChildViewById(rootView, id);
    if (actionSend == null) {
      throw missing(rootView, id);
    }
    return new FragmentFeedbackOtherBinding((LinearLayout) rootView, text, actionSend);
  }

  /**
   * The message carries the resource name of the id, in the package:type/entry form that
   * Resources.getResourceName returns.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
