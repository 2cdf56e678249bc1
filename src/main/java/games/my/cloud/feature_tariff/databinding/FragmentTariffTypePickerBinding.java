/*
 * Binds the plan type picker layout: a ConstraintLayout with the bgHour view, the texts
 * hourValueFix, monthValueFix and yearValueFix, a loading background and a progress bar. inflate
 * makes the tree and hands the root to bind. bind finds the six children by id in declaration
 * order. The first one missing stops it with the NullPointerException from missing, so a binding
 * only exists when all six were found.
 */
package games.my.cloud.feature_tariff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_tariff_type_picker.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentTariffTypePickerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Declared as a plain View, so any view type with the id bgHour binds here.
   */
  @NonNull
  public final View bgHour;

  @NonNull
  public final TextView hourValueFix;

  @NonNull
  public final TextView monthValueFix;

  @NonNull
  public final TextView yearValueFix;

  @NonNull
  public final View loadingBg;

  @NonNull
  public final ProgressBar loading;

  public FragmentTariffTypePickerBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bgHour,
      @NonNull TextView hourValueFix,
      @NonNull TextView monthValueFix,
      @NonNull TextView yearValueFix,
      @NonNull View loadingBg,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.bgHour = bgHour;
    this.hourValueFix = hourValueFix;
    this.monthValueFix = monthValueFix;
    this.yearValueFix = yearValueFix;
    this.loadingBg = loadingBg;
    this.loading = loading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTariffTypePickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own ConstraintLayout, which the
    // cast in bind requires; passing true would return parent instead.
    View root = inflater.inflate(R.layout.fragment_tariff_type_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTariffTypePickerBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.bgHour;
    // Each lookup sets id first, so the value passed to missing names the view that was not found.
    View bgHour = ViewBindings.findChildViewById(rootView, id);
    if (bgHour == null) {
      throw missing(rootView, id);
    }
    id = R.id.hourValueFix;
    TextView hourValueFix = ViewBindings.findChildViewById(rootView, id);
    if (hourValueFix == null) {
      throw missing(rootView, id);
    }
    id = R.id.monthValueFix;
    TextView monthValueFix = ViewBindings.findChildViewById(rootView, id);
    if (monthValueFix == null) {
      throw missing(rootView, id);
    }
    id = R.id.yearValueFix;
    TextView yearValueFix = ViewBindings.findChildViewById(rootView, id);
    if (yearValueFix == null) {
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
    // The cast fails with a ClassCastException if the layout's top view is not a ConstraintLayout.
    return new FragmentTariffTypePickerBinding((ConstraintLayout) rootView, bgHour, hourValueFix, monthValueFix, yearValueFix, loadingBg, loading);
  }

  private static NullPointerException missing(View rootView, int id) {
    // getResourceName turns the numeric id into its package:type/name form for the message.
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
