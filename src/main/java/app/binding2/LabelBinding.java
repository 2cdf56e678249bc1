/*
 * Binds a layout whose ConstraintLayout root contains one text label, and can build itself by
 * inflating that layout and looking up the label.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import games.my.cloud.tv.R;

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

  /** Inflates res/layout/label.xml (a header row of the payment history), as generated bindings do. */
  public static LabelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching returns the layout's own root, which is added afterwards. A true
    // attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.label, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    AppCompatTextView label = ViewBindings.findChildViewById(root, R.id.label);
    // A layout without the label ID fails here with a NullPointerException naming the missing
    // resource.
    if (label == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(R.id.label));
    }
    // The cast expects the layout's root element to be a ConstraintLayout.
    return new LabelBinding((ConstraintLayout) root, label);
  }
}
