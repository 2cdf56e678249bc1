/*
 * Wraps a KotlinType as a receiver value, passing null as the second superclass argument, and
 * prints it prefixed with "{Transient} : ".
 */
package types;

import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.AbstractReceiverValue;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class TransientType extends AbstractReceiverValue {

  public TransientType(KotlinType type) {
    super(type, null);
  }

  @Override
  public final String toString() {
    return "{Transient} : " + getType();
  }
}
