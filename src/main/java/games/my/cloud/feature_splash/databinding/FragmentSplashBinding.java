/*
 * Binds the splash layout's root FrameLayout and its three children: the geo error text, the logo
 * image and the ExoPlayer StyledPlayerView. inflate builds the view tree and hands its root to
 * bind. bind looks up each child by id and stops with a NullPointerException naming the first one
 * it cannot find. The binding then keeps the found views for the splash screen to use.
 */
package games.my.cloud.feature_splash.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.StyledPlayerView;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_splash.xml, written by hand in the shape that the view
 * binding generator gives.
 */
public final class FragmentSplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView geoError;

  @NonNull
  public final ImageView splashLogo;

  @NonNull
  public final StyledPlayerView video;

  public FragmentSplashBinding(@NonNull FrameLayout rootView, @NonNull TextView geoError,
      @NonNull ImageView splashLogo, @NonNull StyledPlayerView video) {
    this.rootView = rootView;
    this.geoError = geoError;
    this.splashLogo = splashLogo;
    this.video = video;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false so that inflate returns the layout's own root
    // rather than parent; when asked, it is added to parent by hand after that.
    View root = inflater.inflate(R.layout.fragment_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSplashBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.geoError;
    TextView geoError = ViewBindings.findChildViewById(rootView, id);
    if (geoError == null) {
      throw missing(rootView, id);
    }
    id = R.id.splashLogo;
    ImageView splashLogo = ViewBindings.findChildViewById(rootView, id);
    if (splashLogo == null) {
      throw missing(rootView, id);
    }
    id = R.id.video;
    StyledPlayerView video = ViewBindings.findChildViewById(rootView, id);
    if (video == null) {
      throw missing(rootView, id);
    }
    // The root is cast to FrameLayout, so bind needs the layout's top view to be one, or it fails
    // here with a ClassCastException.
    return new FragmentSplashBinding((FrameLayout) rootView, geoError, splashLogo, video);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
