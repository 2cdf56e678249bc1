// Stand-in for the Unity Ads SCAR handlers (not served): records the events of an interstitial.
package com.unity3d.services.ads.gmascar.handlers;

import com.unity3d.scar.adapter.common.e_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ScarInterstitialAdHandler implements e_2 {
    public final List<String> events = new CopyOnWriteArrayList<>();

    @Override
    public void onAdLoaded() {
        events.add("loaded");
    }

    @Override
    public void onAdOpened() {
        events.add("opened");
    }

    @Override
    public void onAdClicked() {
        events.add("clicked");
    }

    @Override
    public void onAdClosed() {
        events.add("closed");
    }
}
