// Stand-in for the Unity Ads SCAR adapter (not served): base of the ad-network adapters; keeps the
// signals source (a_5) and the error receiver (d).
package com.unity3d.scar.adapter.common;

public abstract class i_2 {
    public Object a_5;
    public final c_2 d;

    public i_2(c_2 errors) {
        this.d = errors;
    }
}
