/*
 * Gives typed access to the eight views of the feedback-evaluation layout: four text values, a
 * rating bar, a button, and a loading indicator with its background. inflate builds the tree from
 * the layout and passes the root to bind. bind resolves each id in turn and stops at the first one
 * it cannot find, so a returned binding has no null field. The root is reached only through
 * getRoot.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/feedback_evaluate.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FeedbackEvaluateBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView pingValue;

  @NonNull
  public final TextView timeValue;

  @NonNull
  public final TextView lostFramesValue;

  @NonNull
  public final TextView bitrateValue;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final Button actionMiss;

  @NonNull
  public final View loadingBg;

  @NonNull
  public final ProgressBar loading;

  public FeedbackEvaluateBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView pingValue,
      @NonNull TextView timeValue,
      @NonNull TextView lostFramesValue,
      @NonNull TextView bitrateValue,
      @NonNull RatingBar ratingBar,
      @NonNull Button actionMiss,
      @NonNull View loadingBg,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.pingValue = pingValue;
    this.timeValue = timeValue;
    this.lostFramesValue = lostFramesValue;
    this.bitrateValue = bitrateValue;
    this.ratingBar = ratingBar;
    this.actionMiss = actionMiss;
    this.loadingBg = loadingBg;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedbackEvaluateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the root gets layout params that match it; attaching happens
    // here through addView when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.feedback_evaluate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FeedbackEvaluateBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup; when one fails, missing receives the current id, so the error
    // names, say, the loading view rather than the first one checked.
    int id;
    id = R.id.pingValue;
    // findChildViewById searches only below rootView, not rootView itself, so a view with this id
    // nested at any depth is found.
    TextView pingValue = ViewBindings.findChildViewById(rootView, id);
    if (pingValue == null) {
      throw missing(rootView, id);
    }
    id = R.id.timeValue;
    TextView timeValue = ViewBindings.findChildViewById(rootView, id);
    if (timeValue == null) {
      throw missing(rootView, id);
    }
    id = R.id.lostFramesValue;
    TextView lostFramesValue = ViewBindings.findChildViewById(rootView, id);
    if (lostFramesValue == null) {
      throw missing(rootView, id);
    }
    id = R.id.bitrateValue;
    TextView bitrateValue = ViewBindings.findChildViewById(rootView, id);
    if (bitrateValue == null) {
      throw missing(rootView, id);
    }
    id = R.id.ratingBar;
    RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
    if (ratingBar == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionMiss;
    Button actionMiss = ViewBindings.findChildViewById(rootView, id);
    if (actionMiss == null) {
      throw missing(rootView, id);
    }
    id = R.id.loadingBg;
    View loadingBg = ViewBindings.findChildViewById(rootView, id);
    if (loadingBg == null) {
      throw missing(rootView, id);
    }
    id = R.id.loading;
    ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
    if (loading == null) {
      throw missing(rootView, id);
    }
    // The root must be a ConstraintLayout, as this cast throws ClassCastException for any other
    // root type.
    return new FeedbackEvaluateBinding((ConstraintLayout) rootView, pingValue, timeValue, lostFramesValue, bitrateValue, ratingBar, actionMiss, loadingBg, loading);
  }

  /**
   * Builds the exception from the id's resource name without throwing it, so bind can write throw
   * missing(...) and the compiler sees that the branch ends there.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
