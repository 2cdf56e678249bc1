/*
 * Padding and display helpers for views. applyWindowInsetsListener records the view's padding
 * once, then gives the listener a fresh copy on every insets dispatch, so insets add to the
 * original padding instead of piling onto earlier results. The other methods convert dp to pixels,
 * find the content root, test for right-to-left layout (direction 1) and map integer codes to
 * PorterDuff modes.
 */
package app.view;

import android.content.Context;
import android.graphics.PorterDuff;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public final class ViewPaddingUtils {

  public static void applyWindowInsetsListener(View view, OnApplyInsetsListener listener) {
    PaddingValues initialPadding = new PaddingValues(ViewCompat.getPaddingStart(view), view.getPaddingTop(), ViewCompat.getPaddingEnd(view), view.getPaddingBottom());
    ViewCompat.setOnApplyWindowInsetsListener(view, (targetView, windowInsets) -> {
      // Copying the snapshot stops repeated dispatches from adding the same inset twice. For
      // example, bottom 8 plus an inset of 48 stays 56 each time.
      PaddingValues updatedPadding = new PaddingValues(initialPadding);
      return listener.onApplyWindowInsets(targetView, windowInsets, updatedPadding);
    });
    // Insets are requested now if attached, otherwise once the view gets attached.
    if (ViewCompat.isAttachedToWindow(view)) {
      ViewCompat.requestApplyInsets(view);
    } else {
      view.addOnAttachStateChangeListener(new AttachStateListener());
    }
  }

  public static float dpToPx(int dp, Context context) {
    // Unit 1 is density-independent pixels, so 8 dp at density 2.0 gives 16.0 px.
    return TypedValue.applyDimension(1, dp, context.getResources().getDisplayMetrics());
  }

  public static ViewGroup findContentRoot(View view) {
    if (view == null) {
      return null;
    }
    View rootView = view.getRootView();
    ViewGroup contentView = rootView.findViewById(android.R.id.content);
    // Falls back to the root view only when it is a ViewGroup other than the view itself, and
    // returns null otherwise.
    return contentView != null ? contentView : (rootView != view && rootView instanceof ViewGroup ? (ViewGroup) rootView : null);
  }

  public static boolean isRtl(View view) {
    return ViewCompat.getLayoutDirection(view) == 1;
  }

  public static PorterDuff.Mode toPorterDuffMode(int mode, PorterDuff.Mode value) {
    switch (mode) {
      case 3:
        return PorterDuff.Mode.SRC_OVER;
      case 5:
        return PorterDuff.Mode.SRC_IN;
      case 9:
        return PorterDuff.Mode.SRC_ATOP;
      case 14:
        return PorterDuff.Mode.MULTIPLY;
      case 15:
        return PorterDuff.Mode.SCREEN;
      case 16:
        return PorterDuff.Mode.ADD;
      // Any code not listed returns the supplied fallback mode unchanged.
      default:
        return value;
    }
  }

  public static final class PaddingValues {
    public int start;
    public int top;
    public int end;
    public int bottom;

    public PaddingValues(int start, int top, int end, int bottom) {
      this.start = start;
      this.top = top;
      this.end = end;
      this.bottom = bottom;
    }

    public PaddingValues(PaddingValues other) {
      start = other.start;
      top = other.top;
      end = other.end;
      bottom = other.bottom;
    }
  }

  public interface OnApplyInsetsListener {
    WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets, PaddingValues paddingValues);
  }
}
