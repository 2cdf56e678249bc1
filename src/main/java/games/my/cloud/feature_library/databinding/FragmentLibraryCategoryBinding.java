/*
 * Maps the library category layout's views to fields. inflate builds the layout and passes its
 * root to bind, which looks up the back button, title, loading bar and games list by id and wraps
 * them with the LinearLayout root in a new instance. The fields are final, so callers read them
 * directly and nothing changes afterwards.
 */
package games.my.cloud.feature_library.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_library_category.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentLibraryCategoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final RecyclerView gamesList;

  public FragmentLibraryCategoryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView navBack,
      @NonNull TextView title,
      @NonNull ProgressBar loadingBar,
      @NonNull RecyclerView gamesList) {
    this.rootView = rootView;
    this.navBack = navBack;
    this.title = title;
    this.loadingBar = loadingBar;
    this.gamesList = gamesList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLibraryCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root instead of parent, which
    // bind casts to LinearLayout; parent still supplies layout params, and addView attaches the
    // root only when asked.
    View root = inflater.inflate(R.layout.fragment_library_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLibraryCategoryBinding bind(@NonNull View rootView) {
    // Reused for each lookup so that missing names the id that just failed. Lookups run in field
    // order and the first absent view ends bind: a layout with navBack but no title throws a
    // message ending in id/title and never checks loadingBar or gamesList.
    int id;
    id = R.id.navBack;
    ImageView navBack = ViewBindings.findChildViewById(rootView, id);
    if (navBack == null) {
      throw missing(rootView, id);
    }
    id = R.id.title;
    TextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw missing(rootView, id);
    }
    id = R.id.loadingBar;
    ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
    if (loadingBar == null) {
      throw missing(rootView, id);
    }
    id = R.id.gamesList;
    RecyclerView gamesList = ViewBindings.findChildViewById(rootView, id);
    if (gamesList == null) {
      throw missing(rootView, id);
    }
    // If the root is not a LinearLayout, this cast throws ClassCastException, even after all four
    // lookups succeed.
    return new FragmentLibraryCategoryBinding((LinearLayout) rootView, navBack, title, loadingBar, gamesList);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
