// Stand-in for the ad SDK (myTarget, not served): its native ad view (no ad fills, so it stays empty).
package com.my.target;

import android.content.Context;
import android.widget.FrameLayout;

public class c_2 extends FrameLayout implements p1_2 {
    public c_2(Context context) {
        super(context);
    }
}
