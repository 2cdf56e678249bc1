// Stand-in for the Unity Ads SCAR adapter (not served): full-screen ad events.
package com.unity3d.scar.adapter.common;

public interface e_2 {
    void onAdLoaded();

    void onAdOpened();

    void onAdClicked();

    void onAdClosed();
}
