package common;

import java.util.Objects;

/**
 * A pair of values, e.g. a product id with its type, or a result with its error.
 */
public final class RequestParam<A, B> {
    public final A first;
    public final B second;

    public RequestParam(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RequestParam)) {
            return false;
        }
        RequestParam<?, ?> other = (RequestParam<?, ?>) o;
        return Objects.equals(first, other.first) && Objects.equals(second, other.second);
    }

    @Override
    public int hashCode() {
        return Objects.hash(first, second);
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
