/*
 * Builds an android Path that approximates a superellipse |x|^n + |y|^n = radius^n. It samples the
 * positive-y curve from left to right, then the negative-y curve from right to left. Finally it
 * closes the path and shifts it so that it spans 0 to 2·radius on both axes.
 */
package app.auth.cache;

import android.graphics.Path;

import kotlin.ranges.RangesKt;

public final class Squircle {
    public static final ProviderCache INSTANCE = new ProviderCache();
    
    public static final Path createPath(double cornerCurvature, int radius) {
        Path path = new Path();
        // A zero or negative radius yields an empty path.
        if (radius <= 0) {
            return path;
        } else {
            double size = radius;
            double superness = Math.pow(size, cornerCurvature);
            float offset = (float) radius;
            path.moveTo(-offset, 0.0f);
            double stepsY = -size;
            double startY = stepsY;
            boolean yMax = false;

            // upper half, from left to right
            while (true) {
                double sign = superness - Math.pow(Math.abs(stepsY), cornerCurvature);
                path.lineTo((float) stepsY, (float) (Math.signum(sign) * Math.pow(Math.abs(sign), 1.0D / cornerCurvature)));
                if (yMax) {
                    break;
                }
                // The step is radius/80 clamped to the range [0.2, 1]. For example, radius 40
                // gives a step of 0.5, or about 160 samples per half, while radius 8 gives 0.1,
                // which is raised to 0.2.
                stepsY += RangesKt.coerceIn(size / (double) 80, 0.20D, 1.0D);
                // The last step is clamped to exactly radius, so the curve ends on the axis, and
                // the yMax flag lets the loop emit that final point before it breaks.
                if (stepsY >= size) {
                    stepsY = size;
                    yMax = true;
                }
            }

            boolean yMin = false;
            double tmpf = size;

            // lower half, from right to left
            while (true) {
                double signx = superness - Math.pow(Math.abs(tmpf), cornerCurvature);
                path.lineTo((float) tmpf, (float) (-Math.signum(signx) * Math.pow(Math.abs(signx), 1.0D / cornerCurvature)));
                if (yMin) {
                    path.close();
                    // Moves the centre from the origin to (radius, radius), so the shape fits a
                    // box starting at 0.
                    path.offset(offset, offset);
                    return path;
                }
                tmpf -= RangesKt.coerceIn(size / (double) 80, 0.20D, 1.0D);
                // Reaching -radius snaps x back to the starting value, so the second half ends
                // where the path began before it is closed.
                if (tmpf <= -radius) {
                    tmpf = startY;
                    yMin = true;
                }
            }
        }
    }
}
