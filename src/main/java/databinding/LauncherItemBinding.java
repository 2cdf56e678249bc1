/*
 * Binds a row layout with one image view, launcherIv, inside a FrameLayout root. inflate builds
 * the row and passes it to bind. bind looks for the image only below the root and throws if it is
 * absent, so a returned binding always holds both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/launcher_item.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class LauncherItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView launcherIv;

  public LauncherItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView launcherIv) {
    this.rootView = rootView;
    this.launcherIv = launcherIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LauncherItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only shapes the root's layout params here; the row joins the parent through
    // addView when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(R.layout.launcher_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LauncherItemBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.launcherIv;
    ImageView launcherIv = ViewBindings.findChildViewById(rootView, id);
    if (launcherIv == null) {
      throw missing(rootView, id);
    }
    return new LauncherItemBinding((FrameLayout) rootView, launcherIv);
  }

  /**
   * Names the absent id through getResourceName, e.g. package:id/launcherIv, so the message says
   * which view the layout lacks.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
