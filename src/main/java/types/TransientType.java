package types;

import kotlin.reflect.jvm.internal.impl.types.x_2;

public final class TransientType extends TypeHolder {

  public TransientType(x_2 type) {
    // The second superclass argument is always null for transient types.
    super(type, null);
  }

  @Override
  public final String toString() {
    return "{Transient} : " + getType();
  }
}
