/*
 * Binds the plan picker layout: a LinearLayout with the back arrow and the tab strip. It also
 * holds the discount banner image and text, the hourly block with its pack list, icon, price and
 * buy button, a ComposeView, a second RecyclerView and a progress bar. bind searches for each
 * child by id and throws the NullPointerException from missing at the first required view that is
 * absent. Two fields break the one-view-one-field pattern. The TabLayout is found under the id
 * tabs and stored in both tabLayout and rootLayout. The button is optional and left null when the
 * tree lacks it.
 */
package games.my.cloud.feature_tariff.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.tabs.TabLayout;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/fragment_tariff_picker.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class FragmentTariffPickerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView navBack;

  @NonNull
  public final TabLayout tabLayout;

  /**
   * Holds the same TabLayout instance as tabLayout, not another view, so both fields change one
   * widget.
   */
  @NonNull
  public final TabLayout rootLayout;

  /**
   * Null when the tree has no view with the id button; the picker fragment reaches it through a
   * null-safe call.
   */
  @Nullable
  public final Button button;

  @NonNull
  public final ImageView discountBanner;

  @NonNull
  public final TextView discountInfo;

  @NonNull
  public final LinearLayout hourlyContainer;

  @NonNull
  public final RecyclerView hoursList;

  @NonNull
  public final ImageView hourIcon;

  @NonNull
  public final TextView hourPrice;

  @NonNull
  public final Button hourActionBuy;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar loading;

  public FragmentTariffPickerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView navBack,
      @NonNull TabLayout tabLayout,
      @NonNull TabLayout rootLayout,
      @Nullable Button button,
      @NonNull ImageView discountBanner,
      @NonNull TextView discountInfo,
      @NonNull LinearLayout hourlyContainer,
      @NonNull RecyclerView hoursList,
      @NonNull ImageView hourIcon,
      @NonNull TextView hourPrice,
      @NonNull Button hourActionBuy,
      @NonNull ComposeView composeView,
      @NonNull RecyclerView recyclerView,
      @NonNull ProgressBar loading) {
    this.rootView = rootView;
    this.navBack = navBack;
    this.tabLayout = tabLayout;
    this.rootLayout = rootLayout;
    this.button = button;
    this.discountBanner = discountBanner;
    this.discountInfo = discountInfo;
    this.hourlyContainer = hourlyContainer;
    this.hoursList = hoursList;
    this.hourIcon = hourIcon;
    this.hourPrice = hourPrice;
    this.hourActionBuy = hourActionBuy;
    this.composeView = composeView;
    this.recyclerView = recyclerView;
    this.loading = loading;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTariffPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflater gives back this layout's root and not parent. parent
    // still supplies layout params, and addView attaches the root only when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_tariff_picker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTariffPickerBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.navBack;
    ImageView navBack = ViewBindings.findChildViewById(rootView, id);
    if (navBack == null) {
      throw missing(rootView, id);
    }
    // The field's name differs from its id: the view is looked up as tabs.
    id = R.id.tabs;
    TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
    if (tabLayout == null) {
      throw missing(rootView, id);
    }
    // No lookup here: the alias reuses the TabLayout just found, so it can never differ from
    // tabLayout or be null at this point.
    TabLayout rootLayout = tabLayout;
    // Optional lookup: no check follows, and null is stored when the view is absent.
    Button button = ViewBindings.findChildViewById(rootView, R.id.button);
    // Required lookups resume here, each setting id first so the exception from missing names the
    // view that failed.
    id = R.id.discountBanner;
    ImageView discountBanner = ViewBindings.findChildViewById(rootView, id);
    if (discountBanner == null) {
      throw missing(rootView, id);
    }
    id = R.id.discountInfo;
    TextView discountInfo = ViewBindings.findChildViewById(rootView, id);
    if (discountInfo == null) {
      throw missing(rootView, id);
    }
    id = R.id.hourlyContainer;
    LinearLayout hourlyContainer = ViewBindings.findChildViewById(rootView, id);
    if (hourlyContainer == null) {
      throw missing(rootView, id);
    }
    id = R.id.hoursList;
    RecyclerView hoursList = ViewBindings.findChildViewById(rootView, id);
    if (hoursList == null) {
      throw missing(rootView, id);
    }
    id = R.id.hourIcon;
    ImageView hourIcon = ViewBindings.findChildViewById(rootView, id);
    if (hourIcon == null) {
      throw missing(rootView, id);
    }
    id = R.id.hourPrice;
    TextView hourPrice = ViewBindings.findChildViewById(rootView, id);
    if (hourPrice == null) {
      throw missing(rootView, id);
    }
    id = R.id.hourActionBuy;
    Button hourActionBuy = ViewBindings.findChildViewById(rootView, id);
    if (hourActionBuy == null) {
      throw missing(rootView, id);
    }
    id = R.id.composeView;
    ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
    if (composeView == null) {
      throw missing(rootView, id);
    }
    id = R.id.recyclerView;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      throw missing(rootView, id);
    }
    id = R.id.loading;
    ProgressBar loading = ViewBindings.findChildViewById(rootView, id);
    if (loading == null) {
      throw missing(rootView, id);
    }
    // The root cast needs a LinearLayout at the top of the layout. The arguments follow the
    // constructor's order, with the one TabLayout passed twice, as tabLayout and as rootLayout.
    return new FragmentTariffPickerBinding((LinearLayout) rootView, navBack, tabLayout, rootLayout, button, discountBanner, discountInfo, hourlyContainer, hoursList, hourIcon, hourPrice, hourActionBuy, composeView, recyclerView, loading);
  }

  /**
   * Built here and thrown by the caller, which keeps each null branch a visible throw statement.
   */
  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
