/*
 * Shows the soft keyboard for the stored text field with an implicit request through the input
 * method manager, each time the runnable is run.
 */
package app.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

public final class ShowKeyboardRunnable implements Runnable {
  public final View view;

  public ShowKeyboardRunnable(EditText view) {
    this.view = view;
  }

  @Override
  public final void run() {
    InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
  }
}
