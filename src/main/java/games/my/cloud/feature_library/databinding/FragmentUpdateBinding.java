/*
 * Maps the update screen layout's message text and update button to fields. inflate builds the
 * layout and hands its root to bind, which finds both views by id and wraps them with the
 * LinearLayout root; the fields never change after that.
 */
package games.my.cloud.feature_library.databinding;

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
 * View binding of res/layout/fragment_update.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentUpdateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView messageView;

  @NonNull
  public final Button updateAction;

  public FragmentUpdateBinding(@NonNull LinearLayout rootView,
      @NonNull TextView messageView,
      @NonNull Button updateAction) {
    this.rootView = rootView;
    this.messageView = messageView;
    this.updateAction = updateAction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout's root rather than parent, so bind
    // receives the view it casts; addView attaches it afterwards only when requested.
    View root = inflater.inflate(R.layout.fragment_update, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUpdateBinding bind(@NonNull View rootView) {
    // Shared by both lookups. If messageView is absent, bind stops there and the message names
    // id/messageView, so updateAction is checked only once messageView is found.
    int id;
    id = R.id.messageView;
    TextView messageView = ViewBindings.findChildViewById(rootView, id);
    if (messageView == null) {
      throw missing(rootView, id);
    }
    id = R.id.updateAction;
    Button updateAction = ViewBindings.findChildViewById(rootView, id);
    if (updateAction == null) {
      throw missing(rootView, id);
    }
    return new FragmentUpdateBinding((LinearLayout) rootView, messageView, updateAction);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
