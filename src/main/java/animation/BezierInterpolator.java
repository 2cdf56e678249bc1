/*
 * Eases animation progress along a cubic Bezier curve from (0,0) to (1,1) with fixed control
 * points (0.4, 0) and (0.2, 1).
 */
package animation;

import android.graphics.PointF;
import android.view.animation.Interpolator;

public final class BezierInterpolator implements Interpolator {
    public final PointF startPoint;
    public final PointF endPoint;
    public final PointF polyA = new PointF();
    public final PointF polyB = new PointF();
    public final PointF polyC = new PointF();

    public BezierInterpolator() {
        startPoint = new PointF(0.4f, 0f);
        endPoint = new PointF(0.2f, 1f);

        // Keeping both x values in [0, 1] keeps the curve's x increasing, so each input matches
        // one curve parameter. With the fixed points above, these checks never throw.
        if (startPoint.x < 0 || startPoint.x > 1) {
            throw new IllegalArgumentException("startX value must be in the range [0, 1]");
        }
        if (endPoint.x < 0 || endPoint.x > 1) {
            throw new IllegalArgumentException("endX value must be in the range [0, 1]");
        }
    }

    @Override
    public float getInterpolation(float t) {
        float x = t;

        // Newton's method: find the curve parameter whose x equals t
        for (int i = 1; i < 14; i++) {
            // These are the coefficients of x(s) = C*s^3 + B*s^2 + A*s. With 0.4 and 0.2 they come
            // to A = 1.2, B = -1.8 and C = 1.6.
            polyA.x = 3.0f * startPoint.x;
            polyB.x = 3.0f * (endPoint.x - startPoint.x) - polyA.x;
            polyC.x = 1.0f - polyA.x - polyB.x;
            float z = ((polyC.x * x + polyB.x) * x + polyA.x) * x - t;
            if (Math.abs(z) < 0.001) break;
            // Divides by the slope 3C*s^2 + 2B*s + A. At s = 0.5 that is 1.2 - 1.8 + 1.2 = 0.6.
            x -= z / ((3.0f * polyC.x * x + 2.0f * polyB.x) * x + polyA.x);
        }

        float t2 = x;
        // The y curve has the same form. With y values 0 and 1 this gives A = 0, B = 3 and C = -2,
        // so the result is 3s^2 - 2s^3.
        polyA.y = 3.0f * startPoint.y;
        polyB.y = 3.0f * (endPoint.y - startPoint.y) - polyA.y;
        polyC.y = 1.0f - polyA.y - polyB.y;

        return ((polyC.y * t2 + polyB.y) * t2 + polyA.y) * t2;

    }

}
