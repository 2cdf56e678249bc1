/*
 * Wraps the game card layout. inflate builds the tree, and bind collects twenty child views under
 * a ConstraintLayout root: a preview image with two background views, an ExoPlayer PlayerView with
 * its videoClicker, play, pause and buffering views, title, params and description texts, a
 * gamepad icon, and play and launcher-change buttons. Fourteen views are required and throw when
 * absent. Six (navBack, centerHrz, gameMaintenance, rvTags, rvLaunchers, container) may be null,
 * so this one binding also fits a layout that lacks them. Callers must null-check those six before
 * use.
 */
package games.my.cloud.feature_game_open.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.exoplayer2.ui.PlayerView;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_game_card.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentGameCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Nullable: bind stores null when the inflated layout has no navBack.
   */
  @Nullable
  public final ImageView navBack;

  @NonNull
  public final ImageView preview;

  @NonNull
  public final View bgPreviewLinear;

  @NonNull
  public final View bgPreviewRadial;

  @NonNull
  public final PlayerView video;

  @NonNull
  public final View videoClicker;

  @NonNull
  public final ImageView videoPlay;

  @NonNull
  public final ImageView videoPause;

  @NonNull
  public final ProgressBar bufferingBar;

  /**
   * A ConstraintLayout guideline that may be null, like navBack.
   */
  @Nullable
  public final Guideline centerHrz;

  @NonNull
  public final TextView gameTitle;

  @NonNull
  public final TextView gameParams;

  @NonNull
  public final ImageView gamepadAvailableIcon;

  @Nullable
  public final TextView gameMaintenance;

  @NonNull
  public final TextView gameDescription;

  @Nullable
  public final RecyclerView rvTags;

  @Nullable
  public final RecyclerView rvLaunchers;

  @NonNull
  public final Button actionPlay;

  @NonNull
  public final Button actionChangeLauncher;

  /**
   * May be null, like the other views that bind reads without a check.
   */
  @Nullable
  public final FrameLayout container;

  /**
   * Arguments follow the field order, and bind passes them in that same order; the nullable ones
   * may be null.
   */
  public FragmentGameCardBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageView navBack,
      @NonNull ImageView preview,
      @NonNull View bgPreviewLinear,
      @NonNull View bgPreviewRadial,
      @NonNull PlayerView video,
      @NonNull View videoClicker,
      @NonNull ImageView videoPlay,
      @NonNull ImageView videoPause,
      @NonNull ProgressBar bufferingBar,
      @Nullable Guideline centerHrz,
      @NonNull TextView gameTitle,
      @NonNull TextView gameParams,
      @NonNull ImageView gamepadAvailableIcon,
      @Nullable TextView gameMaintenance,
      @NonNull TextView gameDescription,
      @Nullable RecyclerView rvTags,
      @Nullable RecyclerView rvLaunchers,
      @NonNull Button actionPlay,
      @NonNull Button actionChangeLauncher,
      @Nullable FrameLayout container) {
    this.rootView = rootView;
    this.navBack = navBack;
    this.preview = preview;
    this.bgPreviewLinear = bgPreviewLinear;
    this.bgPreviewRadial = bgPreviewRadial;
    this.video = video;
    this.videoClicker = videoClicker;
    this.videoPlay = videoPlay;
    this.videoPause = videoPause;
    this.bufferingBar = bufferingBar;
    this.centerHrz = centerHrz;
    this.gameTitle = gameTitle;
    this.gameParams = gameParams;
    this.gamepadAvailableIcon = gamepadAvailableIcon;
    this.gameMaintenance = gameMaintenance;
    this.gameDescription = gameDescription;
    this.rvTags = rvTags;
    this.rvLaunchers = rvLaunchers;
    this.actionPlay = actionPlay;
    this.actionChangeLauncher = actionChangeLauncher;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGameCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout params; the view is added
    // afterwards when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_game_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGameCardBinding bind(@NonNull View rootView) {
    // id is set before each required lookup so missing can name it. Optional lookups pass their id
    // directly and leave id unchanged.
    int id;
    // Optional: there is no null check, so navBack stays null when absent.
    ImageView navBack = ViewBindings.findChildViewById(rootView, R.id.navBack);
    id = R.id.preview;
    ImageView preview = ViewBindings.findChildViewById(rootView, id);
    if (preview == null) {
      throw missing(rootView, id);
    }
    id = R.id.bgPreviewLinear;
    View bgPreviewLinear = ViewBindings.findChildViewById(rootView, id);
    if (bgPreviewLinear == null) {
      throw missing(rootView, id);
    }
    id = R.id.bgPreviewRadial;
    View bgPreviewRadial = ViewBindings.findChildViewById(rootView, id);
    if (bgPreviewRadial == null) {
      throw missing(rootView, id);
    }
    id = R.id.video;
    // The generic lookup result is checked against PlayerView on assignment, so a view of another
    // type under this id throws ClassCastException.
    PlayerView video = ViewBindings.findChildViewById(rootView, id);
    if (video == null) {
      throw missing(rootView, id);
    }
    id = R.id.videoClicker;
    View videoClicker = ViewBindings.findChildViewById(rootView, id);
    if (videoClicker == null) {
      throw missing(rootView, id);
    }
    id = R.id.videoPlay;
    ImageView videoPlay = ViewBindings.findChildViewById(rootView, id);
    if (videoPlay == null) {
      throw missing(rootView, id);
    }
    id = R.id.videoPause;
    ImageView videoPause = ViewBindings.findChildViewById(rootView, id);
    if (videoPause == null) {
      throw missing(rootView, id);
    }
    id = R.id.bufferingBar;
    ProgressBar bufferingBar = ViewBindings.findChildViewById(rootView, id);
    if (bufferingBar == null) {
      throw missing(rootView, id);
    }
    // An optional guideline, read without a check.
    Guideline centerHrz = ViewBindings.findChildViewById(rootView, R.id.centerHrz);
    id = R.id.gameTitle;
    TextView gameTitle = ViewBindings.findChildViewById(rootView, id);
    if (gameTitle == null) {
      throw missing(rootView, id);
    }
    id = R.id.gameParams;
    TextView gameParams = ViewBindings.findChildViewById(rootView, id);
    if (gameParams == null) {
      throw missing(rootView, id);
    }
    id = R.id.gamepadAvailableIcon;
    ImageView gamepadAvailableIcon = ViewBindings.findChildViewById(rootView, id);
    if (gamepadAvailableIcon == null) {
      throw missing(rootView, id);
    }
    // Optional; null when the layout has no gameMaintenance.
    TextView gameMaintenance = ViewBindings.findChildViewById(rootView, R.id.gameMaintenance);
    id = R.id.gameDescription;
    TextView gameDescription = ViewBindings.findChildViewById(rootView, id);
    if (gameDescription == null) {
      throw missing(rootView, id);
    }
    // Both lists are optional and read without checks, so either may be null on its own.
    RecyclerView rvTags = ViewBindings.findChildViewById(rootView, R.id.rvTags);
    RecyclerView rvLaunchers = ViewBindings.findChildViewById(rootView, R.id.rvLaunchers);
    id = R.id.actionPlay;
    Button actionPlay = ViewBindings.findChildViewById(rootView, id);
    if (actionPlay == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionChangeLauncher;
    Button actionChangeLauncher = ViewBindings.findChildViewById(rootView, id);
    if (actionChangeLauncher == null) {
      throw missing(rootView, id);
    }
    // container is the last lookup and is optional, so every required view has already been found
    // when the constructor runs.
    FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
    // The root is cast to ConstraintLayout only here, after all lookups; a root of another class
    // throws ClassCastException.
    return new FragmentGameCardBinding((ConstraintLayout) rootView, navBack, preview, bgPreviewLinear, bgPreviewRadial, video, videoClicker, videoPlay, videoPause, bufferingBar, centerHrz, gameTitle, gameParams, gamepadAvailableIcon, gameMaintenance, gameDescription, rvTags, rvLaunchers, actionPlay, actionChangeLauncher, container);
  }

  /**
   * Builds the exception that names the absent id by its resource name.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
