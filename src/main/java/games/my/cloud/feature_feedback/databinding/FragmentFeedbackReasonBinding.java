/*
 * Wraps the feedback reason layout: a ConstraintLayout root holding a title, a RecyclerView of
 * tags, actionSend and actionMiss buttons, and a loadingBg view with a ProgressBar. bind looks up
 * the six children in a fixed order and throws on the first one that is absent, so when
 * reasonTitle is absent no later view is checked. The views end up in final fields that the screen
 * reads after inflate or bind.
 */
package games.my.cloud.feature_feedback.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_feedback_reason.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentFeedbackReasonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView reasonTitle;

  @NonNull
  public final RecyclerView tagList;

  @NonNull
  public final Button actionSend;

  @NonNull
  public final Button actionMiss;

  @NonNull
  public final View loadingBg;

  @NonNull
  public final ProgressBar loading;

  public FragmentFeedbackReasonBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView reasonTitle,
      @NonNull RecyclerView tagList,
      @NonNull Button actionSend,
      @NonNull Button actionMiss,
      @NonNull View loadingBg,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.reasonTitle = reasonTitle;
    this.tagList = tagList;
    this.actionSend = actionSend;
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
  public static FragmentFeedbackReasonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params; the view is
    // added afterwards when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_feedback_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeedbackReasonBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so missing reports that id. The order below decides which
    // absent view is reported when several are absent.
    int id;
    id = R.id.reasonTitle;
    TextView reasonTitle = ViewBindings.findChildViewById(rootView, id);
    if (reasonTitle == null) {
      throw missing(rootView, id);
    }
    id = R.id.tagList;
    RecyclerView tagList = ViewBindings.findChildViewById(rootView, id);
    if (tagList == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionSend;
    Button actionSend = ViewBindings.findChildViewById(rootView, id);
    if (actionSend == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionMiss;
    Button actionMiss = ViewBindings.findChildViewById(rootView, id);
    if (actionMiss == null) {
      throw missing(rootView, id);
    }
    id = R.id.loadingBg;
    // loadingBg is typed as a plain View, so a view of any class under that id passes.
    View loadingBg = ViewBindings.findChildViewById(rootView, id);
    if (loadingBg == null) {
      throw missing(rootView, id);
    }
    id = R.id.loading;
    ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
    if (loading == null) {
      throw missing(rootView, id);
    }
    // The root is cast to ConstraintLayout only after every child has been found; a root of
    // another class throws ClassCastException here.
    return new FragmentFeedbackReasonBinding((ConstraintLayout) rootView, reasonTitle, tagList, actionSend, actionMiss, loadingBg, loading);
  }

  /**
   * Builds the exception that names the absent id by its resource name.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
