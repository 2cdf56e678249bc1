/*
 * Holds exactly one non-null value, either on the left or on the right. Equality, hashing and text
 * all use that single held value.
 */
package app.optional;

public class Either<T, U> {

	public U right;
	public T left;


	/**
	 * Exactly one argument must be non-null. Passing both null or both non-null throws
	 * IllegalArgumentException.
	 */
	public Either(final T t, final U u) throws IllegalArgumentException {
		if (t == null) {
			if (u == null) {
				throw new IllegalArgumentException("The value is null");
			} else {
				this.right = u;
			}
		} else {
			if (u != null) {
				throw new IllegalArgumentException("Both of 'value1' and 'value2' are not null. One must be null.");
			} else {
				this.left = t;
			}
		}
	}

	public final boolean isLeft() {
		return left != null;
	}

	// Overridable; by default reports whether the right value is set
	public boolean isRight() {
		return right != null;
	}

	@Override
	public final boolean equals(final Object object) {
		if (this == object) {
			return true;
		}
		if (!(object instanceof Either)) {
			return false;
		}

		final Either<?, ?> value = (Either<?, ?>) object;
		if (isLeft()) {
			// Sides are not compared, so an Either holding left "x" equals one holding right "x"
			// because only the held values are checked.
			return value.isLeft() ? left.equals(value.left) : left.equals(value.right);
		} else {
			return value.isLeft() ? right.equals(value.left) : right.equals(value.right);
		}
	}

	@Override
	public final int hashCode() {
		// Kept consistent with equals by hashing only the held value, whichever side it is on.
		return isLeft() ? left.hashCode() : right.hashCode();
	}

	@Override
	public final String toString() {
		return isLeft() ? left.toString() : right.toString();
	}
}
