/*
 * Turns the given value's byte source into a T with a Moshi adapter. It skips a leading UTF-8
 * byte-order mark, parses, and fails if anything but the end of the document remains. The value is
 * closed whether parsing succeeds or throws.
 */
package json;

import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.u_2;
import com.squareup.moshi.x_2;

import java.io.IOException;

import okhttp3.z_2;

import okio.ByteString;

import retrofit2.j_2;

import stream.ByteSource;

public final class JsonResponseBodyConverter<T> implements j_2<z_2, T> {

  public static final ByteString UTF8_BOM = ByteString.a_2.a("EFBBBF");
  public final u_2<T> adapter;

  public JsonResponseBodyConverter(u_2<T> adapter) {
    this.adapter = adapter;
  }

  @Override
  public T convert(z_2 value) throws IOException {
    ByteSource source = value.u();
    try {
      if (source.startsWith(UTF8_BOM)) {
        source.skip(UTF8_BOM.f());
      }
      x_2 jsonReader = new x_2(source);
      T result = adapter.a(jsonReader);
      // Trailing content, such as a second object after the first, fails the whole conversion
      // instead of returning the partly read result.
      if (jsonReader.D() != JsonReader.Token.END_DOCUMENT) {
        throw new JsonDataException("JSON document was not fully consumed.");
      }
      return result;
    } finally {
      value.close();
    }
  }

}
