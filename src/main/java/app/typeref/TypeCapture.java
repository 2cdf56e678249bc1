/*
 * Captures a full generic type, either from the type argument of an anonymous subclass or from an
 * explicit Type, and canonicalises it with Gson's type helpers. The raw class and hash are worked
 * out once at construction. Equality compares the canonical types, so two captures of List<String>
 * are equal however they were made.
 */
package app.typeref;

import com.google.gson.internal.$Gson$Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Objects;

public class TypeCapture<T> {
  public final Class<? super T> rawType;
  public final Type type;
  public final int hash;

  @SuppressWarnings("unchecked")
  public TypeCapture() {
    Type superclass = getClass().getGenericSuperclass();
    // A direct subclass that gives no type argument yields a plain Class here, so there is nothing
    // to read.
    if (superclass instanceof Class) {
      throw new RuntimeException("Missing type parameter.");
    }
    ParameterizedType parameterized = (ParameterizedType) superclass;
    type = $Gson$Types.canonicalize(parameterized.getActualTypeArguments()[0]);
    rawType = (Class<? super T>) $Gson$Types.getRawType(type);
    hash = type.hashCode();
  }

  public static TypeCapture newParameterized(Class rawClass, Type... typeArguments) {
    // Builds a parameterised type with no owner. For example, Map.class with String and Integer
    // gives Map<String, Integer>.
    return new TypeCapture($Gson$Types.newParameterizedTypeWithOwner(null, rawClass, typeArguments));
  }

  public TypeCapture(Type type) {
    Objects.requireNonNull(type);
    this.type = $Gson$Types.canonicalize(type);
    rawType = (Class<? super T>) $Gson$Types.getRawType(this.type);
    hash = this.type.hashCode();
  }

  @Override
  public final boolean equals(Object o) {
    return o instanceof TypeCapture<?>
        && $Gson$Types.equals(type, ((TypeCapture<?>) o).type);
  }

  @Override
  public final int hashCode() {
    return hash;
  }

  @Override
  public final String toString() {
    return $Gson$Types.typeToString(type);
  }
}
