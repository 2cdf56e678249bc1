/*
 * Binds the current-plan layout: a ConstraintLayout with the plan title and description, time-left
 * and time-played values with their groups, a ComposeView, three action buttons and a loading
 * overlay. inflate creates the tree, and bind collects the children by id one after another in
 * declaration order. bind stops with a NullPointerException at the first required view it cannot
 * find. The back arrow is the only optional view: it is looked up without a check and stays null
 * when the tree has no view with its id. The binding keeps all found views for the screen that
 * inflated it.
 */
package games.my.cloud.feature_tariff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_tariff_current.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentTariffCurrentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Null when the layout has no navBack view, so users of the binding must check it before use.
   */
  @Nullable
  public final ImageView navBack;

  @NonNull
  public final TextView currentTitle;

  @NonNull
  public final TextView currentDescription;

  @NonNull
  public final TextView leftValue;

  @NonNull
  public final TextView playedValue;

  /**
   * A ConstraintLayout Group; changing a group's visibility applies to every view the group
   * references in the layout.
   */
  @NonNull
  public final Group leftGroup;

  @NonNull
  public final Group playedGroup;

  @NonNull
  public final ComposeView tariffCurrentComposeView;

  @NonNull
  public final Button actionTariffs;

  @NonNull
  public final Button actionOverlimit;

  @NonNull
  public final Button actionCancel;

  @NonNull
  public final View loadingBg;

  @NonNull
  public final ProgressBar loading;

  public FragmentTariffCurrentBinding(@NonNull ConstraintLayout rootView,
      @Nullable ImageView navBack,
      @NonNull TextView currentTitle,
      @NonNull TextView currentDescription,
      @NonNull TextView leftValue,
      @NonNull TextView playedValue,
      @NonNull Group leftGroup,
      @NonNull Group playedGroup,
      @NonNull ComposeView tariffCurrentComposeView,
      @NonNull Button actionTariffs,
      @NonNull Button actionOverlimit,
      @NonNull Button actionCancel,
      @NonNull View loadingBg,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.navBack = navBack;
    this.currentTitle = currentTitle;
    this.currentDescription = currentDescription;
    this.leftValue = leftValue;
    this.playedValue = playedValue;
    this.leftGroup = leftGroup;
    this.playedGroup = playedGroup;
    this.tariffCurrentComposeView = tariffCurrentComposeView;
    this.actionTariffs = actionTariffs;
    this.actionOverlimit = actionOverlimit;
    this.actionCancel = actionCancel;
    this.loadingBg = loadingBg;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTariffCurrentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach stays false in this call so the inflater returns this layout's root, which bind
    // needs. parent only lends its layout params, and the view joins parent afterwards if
    // attachToParent asks for it.
    View root = inflater.inflate(R.layout.fragment_tariff_current, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTariffCurrentBinding bind(@NonNull View rootView) {
    int id;
    // navBack is read without the null check the other views get, so a tree without it still
    // binds.
    ImageView navBack = ViewBindings.findChildViewById(rootView, R.id.navBack);
    // From here each required view sets id first, so the NullPointerException from missing names
    // the view whose lookup just failed.
    id = R.id.currentTitle;
    TextView currentTitle = ViewBindings.findChildViewById(rootView, id);
    if (currentTitle == null) {
      throw missing(rootView, id);
    }
    id = R.id.currentDescription;
    TextView currentDescription = ViewBindings.findChildViewById(rootView, id);
    if (currentDescription == null) {
      throw missing(rootView, id);
    }
    id = R.id.leftValue;
    TextView leftValue = ViewBindings.findChildViewById(rootView, id);
    if (leftValue == null) {
      throw missing(rootView, id);
    }
    id = R.id.playedValue;
    TextView playedValue = ViewBindings.findChildViewById(rootView, id);
    if (playedValue == null) {
      throw missing(rootView, id);
    }
    id = R.id.leftGroup;
    Group leftGroup = ViewBindings.findChildViewById(rootView, id);
    if (leftGroup == null) {
      throw missing(rootView, id);
    }
    id = R.id.playedGroup;
    Group playedGroup = ViewBindings.findChildViewById(rootView, id);
    if (playedGroup == null) {
      throw missing(rootView, id);
    }
    id = R.id.tariffCurrentComposeView;
    ComposeView tariffCurrentComposeView = ViewBindings.findChildViewById(rootView, id);
    if (tariffCurrentComposeView == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionTariffs;
    Button actionTariffs = ViewBindings.findChildViewById(rootView, id);
    if (actionTariffs == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionOverlimit;
    Button actionOverlimit = ViewBindings.findChildViewById(rootView, id);
    if (actionOverlimit == null) {
      throw missing(rootView, id);
    }
    id = R.id.actionCancel;
    Button actionCancel = ViewBindings.findChildViewById(rootView, id);
    if (actionCancel == null) {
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
    // Arguments follow the constructor's order, and the root must be a ConstraintLayout for the
    // cast to succeed.
    return new FragmentTariffCurrentBinding((ConstraintLayout) rootView, navBack, currentTitle, currentDescription, leftValue, playedValue, leftGroup, playedGroup, tariffCurrentComposeView, actionTariffs, actionOverlimit, actionCancel, loadingBg, loading);
  }

  /**
   * Returned rather than thrown, so each caller writes throw and the compiler sees that the branch
   * ends.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
