// Stand-in for the ad SDK (myTarget, not served): a clickable ad view; d is set once the user
// clicked it. b_2 is its gesture detector: a the view it watches, b the click handler (null until
// one is registered).
package com.my.target;

import android.content.Context;
import android.view.GestureDetector;
import android.view.View;

public class t_2 {
    public boolean d;

    public static class b_2 extends GestureDetector {
        public View a;
        public Object b;

        public b_2(Context context) {
            super(context, new GestureDetector.SimpleOnGestureListener());
        }
    }
}
