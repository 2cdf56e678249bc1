/*
 * Gives each thread its own TypedValue, created on that thread's first get. typedValue is the same
 * ThreadLocal under a second name.
 */
package app.ui.util2;

import android.util.TypedValue;

public final class TypedValueHolder {

  public static final ThreadLocal<TypedValue> threadLocalTypedValue =
      new ThreadLocal<TypedValue>() {
        @Override public TypedValue initialValue() {
          return new TypedValue();
        }
      };

  public static final ThreadLocal<TypedValue> typedValue = threadLocalTypedValue;
}
