// Stand-in for the Unity Ads SCAR adapter (not served): counts running signal requests and runs the
// follow-up once the last one ends.
package com.unity3d.scar.adapter.common;

public class a_2 {
    /** Requests still running. */
    public int a;
    /** Run when the count drops to zero. */
    public Runnable b;

    public synchronized void a() {
        a++;
    }

    public void b() {
        Runnable done = null;
        synchronized (this) {
            a--;
            if (a <= 0) {
                done = b;
            }
        }
        if (done != null) {
            done.run();
        }
    }
}
