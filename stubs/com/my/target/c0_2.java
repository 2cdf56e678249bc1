// Stand-in for the ad SDK's banner click handler (the ad SDK is not served and no ad server is
// run here). It only lets the shared button listener (ads.ModalButtonClickListener) compile and
// run; a banner click opens nothing.
package com.my.target;

import android.content.Context;

public final class c0_2 {
    public final Clicks a = new Clicks();

    public static final class Clicks {
        /** Handles a click on the banner; with no ad SDK there is nothing to open. */
        public void b(ads.AdBanner banner, String url, Context context) {
        }
    }
}
