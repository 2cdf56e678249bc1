// Stand-in for the ad SDK (myTarget, not served): its video player; e() pauses playback.
package com.my.target;

public interface s0_2 {
    void e();
}
