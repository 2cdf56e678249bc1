/*
 * Binds one game session row: a LinearLayout root with four required TextViews for the session id,
 * game name, start and duration. inflate builds the row unattached, adds it to the parent only
 * when asked, and passes it to bind. bind finds each text view by id and throws a
 * NullPointerException naming the first one that is missing.
 */
package app.binding2;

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
 * View binding of res/layout/item_game_session.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class ItemGameSessionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView sessionId;

  @NonNull
  public final TextView gameName;

  @NonNull
  public final TextView sessionStart;

  @NonNull
  public final TextView duration;

  public ItemGameSessionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView sessionId,
      @NonNull TextView gameName,
      @NonNull TextView sessionStart,
      @NonNull TextView duration) {
    this.rootView = rootView;
    this.sessionId = sessionId;
    this.gameName = gameName;
    this.sessionStart = sessionStart;
    this.duration = duration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGameSessionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached keeps the row itself as the result while still applying the parent's
    // layout params.
    View root = inflater.inflate(R.layout.item_game_session, parent, false);
    // When attachToParent is true, parent must not be null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGameSessionBinding bind(@NonNull View rootView) {
    // id holds the id being looked up so that the thrown error names the view that failed.
    int id;
    id = R.id.sessionId;
    TextView sessionId = ViewBindings.findChildViewById(rootView, id);
    if (sessionId == null) {
      throw missing(rootView, id);
    }
    id = R.id.gameName;
    TextView gameName = ViewBindings.findChildViewById(rootView, id);
    if (gameName == null) {
      throw missing(rootView, id);
    }
    id = R.id.sessionStart;
    TextView sessionStart = ViewBindings.findChildViewById(rootView, id);
    if (sessionStart == null) {
      throw missing(rootView, id);
    }
    id = R.id.duration;
    TextView duration = ViewBindings.findChildViewById(rootView, id);
    if (duration == null) {
      throw missing(rootView, id);
    }
    // The cast needs the row's root to be a LinearLayout; any other root type throws
    // ClassCastException.
    return new ItemGameSessionBinding((LinearLayout) rootView, sessionId, gameName, sessionStart, duration);
  }

  private static NullPointerException missing(View rootView, int id) {
    // The message carries the full resource name of the missing id rather than its number.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
