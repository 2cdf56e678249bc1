package types;

import kotlin.reflect.jvm.internal.impl.types.x_2;

public interface Typed {

  /**
   * Returns the x_2 type carried by the implementer.
   */
  x_2 getType();

}
