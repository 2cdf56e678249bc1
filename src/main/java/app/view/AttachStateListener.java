/*
 * Requests window insets once the view is attached, removing itself first so that it acts on the
 * first attach only.
 */
package app.view;

import android.view.View;

import androidx.core.view.ViewCompat;

public final class AttachStateListener implements View.OnAttachStateChangeListener {
  @Override
  public final void onViewAttachedToWindow(View view) {
    view.removeOnAttachStateChangeListener(this);
    ViewCompat.requestApplyInsets(view);
  }

  @Override
  public final void onViewDetachedFromWindow(View view) {
  }
}
