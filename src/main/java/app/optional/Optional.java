/*
 * Builds an optional value on top of Either. A present value sits on the left, and an empty one
 * holds the EmptyMarker singleton on the right. All empties share the single EMPTY instance.
 */
package app.optional;

import java.io.Serializable;
import java.util.NoSuchElementException;

public final class Optional<T> extends Either<T, Optional.EmptyMarker> {

	@SuppressWarnings("rawtypes")
	public static final Optional EMPTY = new Optional<>(null, EmptyMarker.INSTANCE);

	public static final class EmptyMarker {
		public static final EmptyMarker INSTANCE = new EmptyMarker();
	}


	public Optional(final T t, EmptyMarker e) {
		super(t, e);
	}


	public static <T> Optional<T> empty() {
		@SuppressWarnings("unchecked") final Optional<T> t = (Optional<T>) EMPTY;
		return t;
	}

	public static <T> Optional<T> of(final T value) {
		// of(null) throws IllegalArgumentException from the Either constructor, since both
		// arguments are then null.
		return new Optional<>(value, null);
	}

	public static <T> Optional<T> ofNullable(final T value) {
		if (value == null) {
			@SuppressWarnings("unchecked") final Optional<T> t = (Optional<T>) EMPTY;
			return t;
		}
		return of(value);
	}


	public final T get() throws NoSuchElementException {
		// An empty optional holds no left value, so get throws NoSuchElementException instead of
		// returning null.
		if (!isLeft())
			throw new NoSuchElementException();
		return super.left;
	}

	public final boolean isPresent() {
		return isLeft();
	}

	public final boolean hasValue() {
		return isLeft();
	}

	public final T orElse(final T other) {
		// The fallback is used only when no value is present.
		return isLeft() ? get() : other;
	}
}
