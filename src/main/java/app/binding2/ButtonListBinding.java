/*
 * Holds the views of one inflated layout: a ConstraintLayout root, two MaterialButtons, two text
 * views, a Group and a RecyclerView. getRoot returns the root for display.
 */
package app.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;

import androidx.viewbinding.ViewBinding;

public final class ButtonListBinding implements ViewBinding {
  public final ConstraintLayout root;

  public final MaterialButton primaryButton;

  public final MaterialButton secondaryButton;

  public final AppCompatTextView titleText;

  /**
   * A ConstraintLayout Group passes visibility changes on to every view it references, so toggling
   * it shows or hides several views at once.
   */
  public final Group contentGroup;

  public final RecyclerView itemList;

  public final AppCompatTextView subtitleText;

  public ButtonListBinding(ConstraintLayout root, MaterialButton primaryButton, MaterialButton secondaryButton, AppCompatTextView titleText, Group contentGroup, RecyclerView itemList, AppCompatTextView subtitleText) {
    this.root = root;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.titleText = titleText;
    this.contentGroup = contentGroup;
    this.itemList = itemList;
    this.subtitleText = subtitleText;
  }

  @Override
  public final View getRoot() {
    return root;
  }
}
