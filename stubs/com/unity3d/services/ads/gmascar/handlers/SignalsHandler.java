// Stand-in for the Unity Ads SCAR handlers (not served): receives the collected ad signals.
package com.unity3d.services.ads.gmascar.handlers;

public class SignalsHandler {
    public volatile String signals;
    public volatile String error;

    public void onSignalsCollected(String signals) {
        this.signals = signals;
    }

    public void onSignalsCollectionFailed(String error) {
        this.error = error;
    }
}
