/*
 * Holds the ConstraintLayout root of an inflated layout and its single MaterialButton, and returns
 * that root through getRoot.
 */
package app.binding2;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final MaterialButton button;

  public ButtonBinding(ConstraintLayout root, MaterialButton button) {
    this.root = root;
    this.button = button;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
