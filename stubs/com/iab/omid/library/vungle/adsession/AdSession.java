// Stand-in for the Open Measurement SDK build of the Vungle SDK (not served): a measured ad session.
package com.iab.omid.library.vungle.adsession;

public class AdSession {
    private boolean started;

    public void start() {
        started = true;
    }

    public void finish() {
        started = false;
    }

    public boolean isStarted() {
        return started;
    }
}
