// Stand-in for the ad SDK (myTarget, not served): a native ad; b(view) takes it off the view it was
// shown in (no ad fills, so it is never on one).
package com.my.target;

public class p0_2 {
    public void b(p1_2 view) {
    }
}
