/*
 * A value object holding a squircle's curvature and its radius (half the width or height).
 * Equality and hashing cover both fields, so two instances with the same values compare equal.
 */
package app.auth.cache;

public final class SquircleParams {
    public final double curvature;           // кривизна угла
    public final int radius;                 // половина высоты/ширины

    public SquircleParams(double curvature, int radius) {
        this.radius = radius;
        this.curvature = curvature;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof SquircleParams)) {
            return false;
        } else {
            SquircleParams params = (SquircleParams)other;
            if ((this.radius != params.radius)) {
                return false;
            } else {
                // Double.compare treats NaN as equal to itself and tells 0.0 apart from -0.0,
                // unlike ==.
                return Double.compare(this.curvature, params.curvature) == 0;
            }
        }
    }

    @Override
    public int hashCode() {
        // The hash is the radius hash times 31 plus the curvature hash; for radius 2 the first
        // term is 62.
        int result = Integer.hashCode(this.radius) * 31;
        return Double.hashCode(this.curvature) + result;
    }

    @Override
    public String toString() {
        return "FullSquircleParams(radius=" + this.radius + ", curvature=" + this.curvature + ")";
    }
}
