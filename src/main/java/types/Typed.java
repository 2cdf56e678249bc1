package types;

import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public interface Typed {

  /**
   * Returns the type carried by the implementer.
   */
  KotlinType getType();

}
