package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;

/**
 * Holds the root and one text view, and getRoot returns the root.
 */
public final class LabelBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final AppCompatTextView label;

  public LabelBinding(ConstraintLayout root, AppCompatTextView label) {
    this.root = root;
    this.label = label;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
