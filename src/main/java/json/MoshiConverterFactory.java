/*
 * Builds JSON converters from one Moshi instance: a for request bodies, b for response bodies.
 * Both keep only the qualifier annotations, obtain an adapter for the declared type with them, and
 * may wrap that adapter. The only constructor sets all three flags false, and the fields are
 * final, so as written no wrapping is applied.
 */
package json;

import com.squareup.moshi.c0_2;
import com.squareup.moshi.r_2;
import com.squareup.moshi.s_2;
import com.squareup.moshi.t_2;
import com.squareup.moshi.u_2;
import com.squareup.moshi.w_2;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import okhttp3.z_2;

import retrofit2.j_2;

/**
 * A {@link j_2.a_2} which uses Moshi for
 * serialization / deserialization
 */
public final class MoshiConverterFactory extends j_2.a_2 {

  public final c0_2 moshi;
  public final boolean
      lenient,
      failOnUnknown,
      nullSafe;

  public MoshiConverterFactory(c0_2 moshi) {
    this.moshi = moshi;
    this.nullSafe = false;
    this.lenient = false;
    this.failOnUnknown = false;
  }

  public static Set<? extends Annotation> qualifiersOf(Annotation[] annotations) {
    Set<Annotation> result = null;
    for (Annotation annotation : annotations) {
      if (annotation.annotationType().isAnnotationPresent(w_2.class)) {
        if (result == null) {
          result = new LinkedHashSet<>();
        }
        result.add(annotation);
      }
    }
    if (result != null) {
      return Collections.unmodifiableSet(result);
    }
    return Collections.emptySet();
  }

  @Override
  public j_2 a(Type type, Annotation[] annotations) {
    Set<? extends Annotation> annotationTypes = qualifiersOf(annotations);
    u_2<Object> adapter = moshi.b(type, annotationTypes, null);
    // The wrappers are applied in the order nullSafe, lenient, failOnUnknown, so each later one
    // encloses the earlier ones.
    if (nullSafe) {
      adapter = new s_2(adapter);
    }
    if (lenient) {
      adapter = new t_2(adapter);
    }
    if (failOnUnknown) {
      adapter = new r_2(adapter);
    }
    return new JsonRequestBodyConverter<>(adapter);
  }

  @Override
  public j_2<z_2, ?> b(Type type, Annotation[] annotations, retrofit2.c0_2 retrofit) {
    Set<? extends Annotation> annotationTypes = qualifiersOf(annotations);
    u_2<Object> adapter = moshi.b(type, annotationTypes, null);

    if (nullSafe) {
      adapter = new s_2(adapter);
    }
    if (lenient) {
      adapter = new t_2(adapter);
    }
    if (failOnUnknown) {
      adapter = new r_2(adapter);
    }

    // Same adapter lookup and wrapping as a, but the adapter goes to the response-side converter
    // that checks for a byte-order mark and for trailing content.
    return new JsonResponseBodyConverter<>(adapter);
  }

}
