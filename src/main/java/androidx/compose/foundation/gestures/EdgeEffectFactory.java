/*
 * Creates an edge effect, passing the context and attribute set unchanged to the platform
 * constructor.
 */
package androidx.compose.foundation.gestures;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EdgeEffect;

public final class EdgeEffectFactory {
    public static EdgeEffect a(Context context, AttributeSet attrs) {
        return new EdgeEffect(context, attrs);
    }
}
