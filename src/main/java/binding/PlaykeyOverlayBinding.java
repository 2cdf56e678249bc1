/*
 * Gives typed access to the overlay layout's views: a root FrameLayout, an inner FrameLayout, a
 * ConstraintLayout and seven ImageViews. inflate builds the layout unattached and hands its root
 * to bind. bind fetches the nine children by id in a fixed order and throws a NullPointerException
 * for the first one absent. The second set of getters returns the same objects as the public
 * fields under other names, and every ImageView except menuQuit has such a getter.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/playkey_overlay.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class PlaykeyOverlayBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind fills it by casting the view it is given, so that view must be a
   * FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView menuConfigurator;

  @NonNull
  public final ImageView menuConsole;

  /**
   * The one ConstraintLayout child, also reached through getMenuPanel.
   */
  @NonNull
  public final ConstraintLayout menuContainer;

  @NonNull
  public final ImageView menuExpand;

  @NonNull
  public final ImageView menuKeyboard;

  @NonNull
  public final ImageView menuQuit;

  @NonNull
  public final ImageView menuVideoStretch;

  @NonNull
  public final ImageView menuVirtualGamepad;

  /**
   * Found below the root and never the root itself, since the lookup searches only the root's
   * descendants.
   */
  @NonNull
  public final FrameLayout outerContainer;

  /**
   * Stores the views as given without checking them; bind is the path that ensures all nine are
   * present.
   */
  public PlaykeyOverlayBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView menuConfigurator,
      @NonNull ImageView menuConsole,
      @NonNull ConstraintLayout menuContainer,
      @NonNull ImageView menuExpand,
      @NonNull ImageView menuKeyboard,
      @NonNull ImageView menuQuit,
      @NonNull ImageView menuVideoStretch,
      @NonNull ImageView menuVirtualGamepad,
      @NonNull FrameLayout outerContainer) {
    this.rootView = rootView;
    this.menuConfigurator = menuConfigurator;
    this.menuConsole = menuConsole;
    this.menuContainer = menuContainer;
    this.menuExpand = menuExpand;
    this.menuKeyboard = menuKeyboard;
    this.menuQuit = menuQuit;
    this.menuVideoStretch = menuVideoStretch;
    this.menuVirtualGamepad = menuVirtualGamepad;
    this.outerContainer = outerContainer;
  }

  /** {@link #menuVideoStretch} under the name that the overlay callbacks use. */
  @NonNull
  public ImageView getStretchButton() {
    return menuVideoStretch;
  }

  /** {@link #menuKeyboard} under the name that the overlay callbacks use. */
  @NonNull
  public ImageView getKeyIcon() {
    return menuKeyboard;
  }

  /** {@link #menuExpand} under the name that the overlay callbacks use. */
  @NonNull
  public ImageView getMenuArrow() {
    return menuExpand;
  }

  /** {@link #menuContainer} under the name that the overlay callbacks use. */
  @NonNull
  public ConstraintLayout getMenuPanel() {
    return menuContainer;
  }

  /** {@link #menuConsole} under the name that the overlay callbacks use. */
  @NonNull
  public ImageView getConsoleIcon() {
    return menuConsole;
  }

  /** {@link #menuConfigurator} under the name that the overlay callbacks use. */
  @NonNull
  public ImageView getConfiguratorIcon() {
    return menuConfigurator;
  }

  /** {@link #menuVirtualGamepad} under the name that the overlay callbacks use. */
  @NonNull
  public ImageView getGamepadIcon() {
    return menuVirtualGamepad;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PlaykeyOverlayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Passing parent while not attaching still gives the root layout params from it; adding it
    // afterwards keeps bind working on the overlay root, where an attached inflate would return
    // the parent instead. A null parent with attachToParent true fails.
    View root = inflater.inflate(R.layout.playkey_overlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PlaykeyOverlayBinding bind(@NonNull View rootView) {
    // id always holds the id under lookup, so each failure passes missing the one that was absent.
    int id;
    id = R.id.menuConfigurator;
    ImageView menuConfigurator = ViewBindings.findChildViewById(rootView, id);
    if (menuConfigurator == null) {
      throw missing(rootView, id);
    }
    id = R.id.menuConsole;
    ImageView menuConsole = ViewBindings.findChildViewById(rootView, id);
    if (menuConsole == null) {
      throw missing(rootView, id);
    }
    id = R.id.menuContainer;
    // findChildViewById is generic, so a view of another type under this id fails here with a
    // ClassCastException rather than the NullPointerException of a missing view; the same holds
    // for each typed lookup.
    ConstraintLayout menuContainer = ViewBindings.findChildViewById(rootView, id);
    if (menuContainer == null) {
      throw missing(rootView, id);
    }
    id = R.id.menuExpand;
    ImageView menuExpand = ViewBindings.findChildViewById(rootView, id);
    if (menuExpand == null) {
      throw missing(rootView, id);
    }
    id = R.id.menuKeyboard;
    ImageView menuKeyboard = ViewBindings.findChildViewById(rootView, id);
    if (menuKeyboard == null) {
      throw missing(rootView, id);
    }
    id = R.id.menuQuit;
    ImageView menuQuit = ViewBindings.findChildViewById(rootView, id);
    if (menuQuit == null) {
      throw missing(rootView, id);
    }
    id = R.id.menuVideoStretch;
    ImageView menuVideoStretch = ViewBindings.findChildViewById(rootView, id);
    if (menuVideoStretch == null) {
      throw missing(rootView, id);
    }
    id = R.id.menuVirtualGamepad;
    ImageView menuVirtualGamepad = ViewBindings.findChildViewById(rootView, id);
    if (menuVirtualGamepad == null) {
      throw missing(rootView, id);
    }
    id = R.id.outerContainer;
    FrameLayout outerContainer = ViewBindings.findChildViewById(rootView, id);
    if (outerContainer == null) {
      throw missing(rootView, id);
    }
    // The cast throws ClassCastException if the inflated root is not a FrameLayout.
    return new PlaykeyOverlayBinding((FrameLayout) rootView, menuConfigurator, menuConsole, menuContainer, menuExpand, menuKeyboard, menuQuit, menuVideoStretch, menuVirtualGamepad, outerContainer);
  }

  /**
   * For R.id.menuQuit the message ends with the full resource name, package:id/menuQuit, which is
   * easier to trace than the number.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
