/*
 * A single static TypedValue that every caller reads and overwrites in place.
 */
package app.ui.util2;

import android.util.TypedValue;

/**
 * Not thread safe!
 */
public final class SharedTypedValues {
  public static final TypedValue typedValue = new TypedValue();
}
