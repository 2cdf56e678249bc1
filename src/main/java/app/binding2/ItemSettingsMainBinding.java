/*
 * Gives typed access to one settings row, whose layout holds an icon, a label and a switch under a
 * ConstraintLayout root. inflate builds the row from R.layout.item_settings_main and passes the
 * new root to bind. bind looks up each child by id in the order icon, text, switch, and stops with
 * a NullPointerException at the first one that is absent. The fields are set once in the
 * constructor and never change, so a binding stays tied to the view tree it was made from.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

/**
 * View binding of res/layout/item_settings_main.xml, written by hand in the shape that the view binding
 * generator gives.
 */
public final class ItemSettingsMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView settingIcon;

  @NonNull
  public final TextView settingText;

  @NonNull
  public final SwitchCompat checkerView;

  public ItemSettingsMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView settingIcon,
      @NonNull TextView settingText,
      @NonNull SwitchCompat checkerView) {
    this.rootView = rootView;
    this.settingIcon = settingIcon;
    this.settingText = settingText;
    this.checkerView = checkerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSettingsMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so that the returned view is the row itself. With true, inflate
    // would return parent, and bind would then search the wrong tree. The parent still supplies
    // the layout params the row is measured with.
    View root = inflater.inflate(R.layout.item_settings_main, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSettingsMainBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.settingIcon;
    ImageView settingIcon = ViewBindings.findChildViewById(rootView, id);
    if (settingIcon == null) {
      throw missing(rootView, id);
    }
    id = R.id.settingText;
    TextView settingText = ViewBindings.findChildViewById(rootView, id);
    if (settingText == null) {
      throw missing(rootView, id);
    }
    id = R.id.checkerView;
    SwitchCompat checkerView = ViewBindings.findChildViewById(rootView, id);
    if (checkerView == null) {
      throw missing(rootView, id);
    }
    // A root that is not a ConstraintLayout fails here with a ClassCastException, and only after
    // all three children were found.
    return new ItemSettingsMainBinding((ConstraintLayout) rootView, settingIcon, settingText, checkerView);
  }

  private static NullPointerException missing(View rootView, int id) {
    return new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
