/*
 * Wraps a Moshi adapter so that JSON null and Java null map to each other without ever reaching
 * the delegate.
 */
package app.json;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;

import java.io.IOException;

/**
 * Handles JSON null itself and hands every other value to the wrapped adapter.
 */
public final class NullSafeJsonAdapter<T> extends JsonAdapter<T> {
	public final JsonAdapter<T> delegate;

	public NullSafeJsonAdapter(JsonAdapter<T> delegate) {
		this.delegate = delegate;
	}

	@Override public final T fromJson(JsonReader reader) throws IOException {
		if (reader.peek() == JsonReader.Token.NULL) {
			// The null token has to be consumed here, or the reader would stay positioned on it.
			reader.nextNull();
			return null;
		}
		return delegate.fromJson(reader);
	}

	@Override public final void toJson(JsonWriter writer, T value) throws IOException {
		if (value == null) {
			writer.nullValue();
		} else {
			delegate.toJson(writer, value);
		}
	}

	@Override public final String toString() {
		// For example, a delegate that prints as JsonAdapter(String) gives
		// JsonAdapter(String).nullSafe().
		return delegate + ".nullSafe()";
	}
}
