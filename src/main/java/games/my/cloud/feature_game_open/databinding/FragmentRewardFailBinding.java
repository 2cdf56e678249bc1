/*
 * Binds the fragment_reward_fail layout's titleTV and subtitleTV texts and its retry and library
 * buttons to typed fields over a LinearLayout root. inflate creates the tree and hands its root to
 * bind. bind looks up the four children in turn, throws NullPointerException naming the first
 * missing ID, and builds the binding. The constructor does no checks, so a binding built directly
 * holds whatever views it is given.
 */
package games.my.cloud.feature_game_open.databinding;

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
 * View binding of res/layout/fragment_reward_fail.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentRewardFailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView titleTV;

  @NonNull
  public final TextView subtitleTV;

  @NonNull
  public final Button actionRetry;

  @NonNull
  public final Button actionLibrary;

  public FragmentRewardFailBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleTV,
      @NonNull TextView subtitleTV,
      @NonNull Button actionRetry,
      @NonNull Button actionLibrary) {
    this.rootView = rootView;
    this.titleTV = titleTV;
    this.subtitleTV = subtitleTV;
    this.actionRetry = actionRetry;
    this.actionLibrary = actionLibrary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRewardFailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // inflate never attaches the root itself. With attachToParent true, the root is added to
    // parent afterwards, and parent must then not be null.
    View root = inflater.inflate(R.layout.fragment_reward_fail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRewardFailBinding bind(@NonNull View rootView) {
    // The four lookups run in field order and stop at the first failure. With both buttons absent,
    // the error names actionRetry.
    int id;
    id = R.id.titleTV;
    TextView titleTV = ViewBindings.findChildViewById(rootView, id);
    if (titleTV == null) {
      throw missing(rootView, id);
    }
    id = R.id.subtitleTV;
    TextView subtitleTV = ViewBindings.findChildViewById(rootView, id);
    if (subtitleTV == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionRetry;
    Button actionRetry = ViewBindings.findChildViewById(rootView, id);
    if (actionRetry == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionLibrary;
    Button actionLibrary = ViewBindings.findChildViewById(rootView, id);
    if (actionLibrary == null) {
      throw missing(rootView, id);
    }
    return new FragmentRewardFailBinding((LinearLayout) rootView, titleTV, subtitleTV, actionRetry, actionLibrary);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
