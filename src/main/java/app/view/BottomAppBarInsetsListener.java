/*
 * Adds system window insets to the chosen sides of a padding copy and applies the result as
 * relative padding. It then hands off to an optional next listener, so several listeners can build
 * on the same padding values.
 */
package app.view;

import android.view.View;


import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class BottomAppBarInsetsListener implements ViewPaddingUtils.OnApplyInsetsListener {
  public final boolean applyBottom;

  public final boolean applyLeft;

  public final boolean applyRight;

  public final ViewPaddingUtils.OnApplyInsetsListener listener;

  public BottomAppBarInsetsListener(boolean applyBottom, boolean applyLeft, boolean applyRight, ViewPaddingUtils.OnApplyInsetsListener listener) {
    this.applyBottom = applyBottom;
    this.applyLeft = applyLeft;
    this.applyRight = applyRight;
    this.listener = listener;
  }

  @Override
  public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, ViewPaddingUtils.PaddingValues paddingValues) {
    if (applyBottom) {
      paddingValues.bottom += insets.getSystemWindowInsetBottom();
    }
    boolean isRtl = ViewPaddingUtils.isRtl(view);
    // Left and right insets map to start or end depending on layout direction.
    if (applyLeft) {
      if (isRtl) {
        // For example, with start padding 16 and a left inset of 24, an LTR view gets start 40,
        // while an RTL view adds the 24 to its end padding instead.
        paddingValues.end += insets.getSystemWindowInsetLeft();
      } else {
        paddingValues.start += insets.getSystemWindowInsetLeft();
      }
    }
    if (applyRight) {
      if (isRtl) {
        paddingValues.start += insets.getSystemWindowInsetRight();
      } else {
        paddingValues.end += insets.getSystemWindowInsetRight();
      }
    }
    ViewCompat.setPaddingRelative(view, paddingValues.start, paddingValues.top, paddingValues.end, paddingValues.bottom);
    // The next listener sees the padding already adjusted and decides which insets are returned.
    // Without one, the insets are returned as received.
    if (listener != null) {
      return listener.onApplyWindowInsets(view, insets, paddingValues);
    } else {
      return insets;
    }
  }
}
